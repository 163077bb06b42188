/*
 * Pairs a NetResult with one VideoExtInfo from the UI object package, under the video property, so
 * its accessors are getVideo and setVideo.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.VideoExtInfo;

public class NetGetVideoExtInfo {
    private NetResult result;
    private VideoExtInfo video;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public VideoExtInfo getVideo() {
        return video;
    }

    public void setVideo(VideoExtInfo video) {
        this.video = video;
    }
}
