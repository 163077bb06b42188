/*
 * Holds one person's translation figures: username, nickname and icon address, an int translate
 * count and a float contribution. The class stores and returns these values as given, with no
 * checks or derived numbers.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

public class MassiveTranslateObj {

    private String username;
    private String nickname;
    private String iconUrl;
    private int translateCount;
    /**
     * A float, so values are held only approximately; nothing here relates it to translateCount.
     */
    private float contribution;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getTranslateCount() {
        return translateCount;
    }

    public void setTranslateCount(int translateCount) {
        this.translateCount = translateCount;
    }

    public float getContribution() {
        return contribution;
    }

    public void setContribution(float contribution) {
        this.contribution = contribution;
    }
}
