/*
 * Holds one stored version of a subtitle item: its id, content, update time, the editing user's
 * nickname and username, a language and an annotation.
 */
package com.talverex.mooc.business.net.obj;

public class NetSubtitleHistoryNew {

    private String subtitleItemId;
    private String content;
    /**
     * A long stored and returned unchanged; the class does no conversion, so its unit is set by
     * whatever fills it.
     */
    private long updateTime;
    private String userNickname;
    private String username;
    private String language;
    /**
     * A free string beside content; nothing here requires it, so it may be null while content is
     * set.
     */
    private String annotation;

    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public void setSubtitleItemId(String subtitleItemId) {
        this.subtitleItemId = subtitleItemId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }
}
