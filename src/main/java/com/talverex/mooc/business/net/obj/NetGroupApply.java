/*
 * Holds one request from a user: an int id, the user's id, names and avatar address, a translator
 * id and the request time, all with plain accessors.
 */
package com.talverex.mooc.business.net.obj;

public class NetGroupApply {

    /**
     * An int here, while userId and translatorId are strings; the kinds of id are not
     * interchangeable.
     */
    private int id;
    private String userId;
    private String username;
    private String nickname;
    private String avatarUrl;
    private String translatorId;
    /**
     * Kept as a string, not a number, so nothing here parses, orders or compares request times.
     */
    private String reqTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTranslatorId() {
        return translatorId;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }
}
