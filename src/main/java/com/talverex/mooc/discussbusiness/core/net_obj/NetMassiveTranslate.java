/*
 * Data holder that pairs a user's identity (username, nickname, avatar URL) with a
 * NetTranslateInfo record. It has only getters and setters and no logic, so every field starts
 * null until it is set, typically when the server's answer is mapped onto it.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

public class NetMassiveTranslate {

    private String username;
    private String userNickname;
    private String avatarUrl;
    /**
     * Read and written as a whole object; nothing here checks or copies its contents.
     */
    private NetTranslateInfo translateInfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public NetTranslateInfo getTranslateInfo() {
        return translateInfo;
    }

    public void setTranslateInfo(NetTranslateInfo translateInfo) {
        this.translateInfo = translateInfo;
    }
}
