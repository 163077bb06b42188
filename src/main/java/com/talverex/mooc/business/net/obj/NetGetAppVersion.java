/*
 * Pairs a call's NetResult with a NetAppVersion in data. Either can be null when nothing set it.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetAppVersion {
    private NetResult result;
    private NetAppVersion data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetAppVersion getData() {
        return data;
    }

    public void setData(NetAppVersion data) {
        this.data = data;
    }
}
