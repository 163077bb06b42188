package com.talverex.mooc.business.net.obj;

/**
 * One channel the user subscribes to, with the time of the subscription.
 */
public class NetSubscribedChannel {

    private String channelId;
    private long subscribeTime;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }
}
