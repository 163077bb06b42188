/*
 * Carries a NetResult and a list of ShortVideo in data, both read-only from outside.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.ShortVideo;

import java.util.List;

public class NetGetShortVideos {
    private NetResult result;
    private List<ShortVideo> data;

    public NetResult getResult() {
        return result;
    }

    public List<ShortVideo> getData() {
        return data;
    }
}
