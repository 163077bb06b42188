/*
 * Carries a NetResult and a list of Channel. Neither field has a setter, so both stay null unless
 * filled by reflection.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Channel;

import java.util.List;

public class NetGetChannels {
    private NetResult result;
    private List<Channel> data;

    public NetResult getResult() {
        return result;
    }

    public List<Channel> getData() {
        return data;
    }
}
