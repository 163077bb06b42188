/*
 * Pairs a NetResult with one NetVideo exposed as the video property; both references start null
 * until set.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetVideo {
    private NetResult result;
    private NetVideo video;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetVideo getVideo() {
        return video;
    }

    public void setVideo(NetVideo video) {
        this.video = video;
    }
}
