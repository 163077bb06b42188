/*
 * Pairs a NetResult with an array of NetVideoPlayHistory; the setter stores the caller's array
 * itself, so later element edits remain visible.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetVideoPlayedHistory {
    private NetResult result;
    private NetVideoPlayHistory[] data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetVideoPlayHistory[] getData() {
        return data;
    }

    public void setData(NetVideoPlayHistory[] data) {
        this.data = data;
    }
}
