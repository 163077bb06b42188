package com.talverex.mooc.business.ui.obj;

import java.util.List;

/**
 * One page of recommended channels and the cursor (sn) that asks for the page after it.
 */
public class ChannelList {
    private String sn;
    private List<Channel> channelList;

    public ChannelList(String sn, List<Channel> channelList) {
        this.sn = sn;
        this.channelList = channelList;
    }

    public String getSn() {
        return sn;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }
}
