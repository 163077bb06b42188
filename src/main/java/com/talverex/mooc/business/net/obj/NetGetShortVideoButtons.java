/*
 * Pairs a NetResult with an array of VideoButton from the UI object package, exposed under the
 * bottomButton property; both fields start null until their setters run.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.VideoButton;

public class NetGetShortVideoButtons {
    private NetResult result;
    private VideoButton[] bottomButton;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public VideoButton[] getBottomButton() {
        return bottomButton;
    }

    public void setBottomButton(VideoButton[] bottomButton) {
        this.bottomButton = bottomButton;
    }
}
