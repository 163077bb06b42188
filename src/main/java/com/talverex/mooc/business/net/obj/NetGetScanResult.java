package com.talverex.mooc.business.net.obj;

/** The server's answer to a submitted QR code scan: its result alone. */
public class NetGetScanResult {
    private NetResult result;

    public NetResult getResult() {
        return result;
    }
}
