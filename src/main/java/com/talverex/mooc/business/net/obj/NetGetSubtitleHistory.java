/*
 * Pairs a NetResult with an array of NetSubtitleHistoryNew, the same element type
 * NetSubtitleItemNew holds in its data field; arrays are stored uncopied.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetSubtitleHistory{
    private NetResult result;
    private NetSubtitleHistoryNew[] data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetSubtitleHistoryNew[] getData() {
        return data;
    }

    public void setData(NetSubtitleHistoryNew[] data) {
        this.data = data;
    }
}
