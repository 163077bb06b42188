package com.talverex.mooc.business.ui.obj;

/**
 * A like message (type 13): someone liked what the user wrote.
 */
public class MessageLike extends MessageBaseObject {
    private String title;
    private String nickname;
    private String avatarUrl;

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
