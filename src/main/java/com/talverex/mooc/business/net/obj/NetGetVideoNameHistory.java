package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.VideoNameHistory;

/**
 * The answer to GetVideoNameHistory: a video's renamings, the latest first.
 */
public class NetGetVideoNameHistory {
    private NetResult result;
    private VideoNameHistory[] data;

    public NetResult getResult() {
        return result;
    }

    public VideoNameHistory[] getData() {
        return data;
    }
}
