/*
 * Pairs a NetResult with one NetSubtitleNew, exposed as the subtitle property rather than data;
 * both references start null until set.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetSubtitleNewObject {
    private NetResult result;
    private NetSubtitleNew subtitle;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetSubtitleNew getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(NetSubtitleNew subtitle) {
        this.subtitle = subtitle;
    }
}
