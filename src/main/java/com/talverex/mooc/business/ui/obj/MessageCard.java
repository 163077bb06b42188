package com.talverex.mooc.business.ui.obj;

/**
 * A card message (type 15): an image shown over the app once, a link it opens, and the time (s, negative for never) after which it is no longer shown.
 */
public class MessageCard extends MessageBaseObject {
    private String title;
    private String content;
    private String imgUrl;
    private String linkUrl;
    private long expiredTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
