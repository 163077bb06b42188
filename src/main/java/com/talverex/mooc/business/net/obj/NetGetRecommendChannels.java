/*
 * Carries a NetResult, a list of Channel and the string sn. All three have getters only, so only
 * reflection such as Gson sets them.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Channel;

import java.util.List;

public class NetGetRecommendChannels {
    private NetResult result;
    private List<Channel> data;
    /** The cursor of the page after this one. */
    private String sn;

    public NetResult getResult() {
        return result;
    }

    public List<Channel> getData() {
        return data;
    }

    public String getSn() {
        return sn;
    }
}
