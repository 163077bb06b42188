package com.talverex.mooc.business.ui.obj;

import java.util.List;

/**
 * A channel of short videos: its names, introduction, icon and cover, how many translators and
 * users subscribe to it, the subtitle team that translates it, its latest videos and whether it
 * has videos the user has not seen yet (unread 1).
 */
public class Channel {
    private String channelID;
    private String name;
    private String cnName;
    private String explanation;
    private String iconUrl;
    private String coverUrl;
    private int subscribeNumber;
    private int subscribeTranslatorNumber;
    private String subtitleTeamName;
    private String subtitleTeamLogoUrl;
    private String subtitleTeamUrl;
    private List<ShortVideo> latestVideoList;
    /** The time of the channel's newest video. */
    private long updateTime;
    /** 1 while subscribed, 0 when not. */
    private int state;
    private int unread;

    public String getChannelID() {
        return channelID;
    }

    public String getName() {
        return name;
    }

    public String getCnName() {
        return cnName;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getSubscribeNumber() {
        return subscribeNumber;
    }

    public int getSubscribeTranslatorNumber() {
        return subscribeTranslatorNumber;
    }

    public String getSubtitleTeamName() {
        return subtitleTeamName;
    }

    public String getSubtitleTeamLogoUrl() {
        return subtitleTeamLogoUrl;
    }

    public String getSubtitleTeamUrl() {
        return subtitleTeamUrl;
    }

    public List<ShortVideo> getLatestVideoList() {
        return latestVideoList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
