package com.talverex.mooc.business.net.obj;

/**
 * The answer to UploadVideoPlayedHistory: only the result.
 */
public class NetGetUploadVideoPlayedHistory {
    private NetResult result;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }
}
