/*
 * Pairs a NetResult with one boolean flag read through isSubtitleResult; being a primitive, the
 * flag reads false until setSubtitleResult is called.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetStaticSubtitleState {

    private NetResult result;
    private boolean subtitleResult;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public boolean isSubtitleResult() {
        return subtitleResult;
    }

    public void setSubtitleResult(boolean subtitleResult) {
        this.subtitleResult = subtitleResult;
    }
}
