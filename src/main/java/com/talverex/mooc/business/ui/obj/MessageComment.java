/*
 * Holds the fields of a comment message, read through getters only; the fields every message
 * shares come from MessageBaseObject.
 */
package com.talverex.mooc.business.ui.obj;

/**
 * A comment message (type 12): someone replied under the comment parentId.
 */
public class MessageComment extends MessageBaseObject {
    private String title;
    private String content;
    private String parentId;
    private String nickname;
    private String avatarUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getParentId() {
        return parentId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
