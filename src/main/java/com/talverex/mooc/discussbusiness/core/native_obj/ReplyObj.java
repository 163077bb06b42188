/*
 * Carries one reply's id, author username, icon and nickname, content, floor number and time, held
 * as both a string and a long. Only setters are defined, so the values are read back solely
 * through toString.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

/**
 * A reply to a discussion topic as the screens show it.
 */
public class ReplyObj {
    private String id;
    private String username;
    private String iconUrl;
    private String nickName;
    private String time;
    private String content;
    /**
     * An int that stays 0 until setFloor runs; nothing here derives it from order.
     */
    private int floor;
    private long timeLong;

    public void setId(String id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so an unset string field appears as null and an unset
        // number as 0.
        return "ReplyObj{" +
                "id=" + id +
                ", username=" + username +
                ", iconUrl=" + iconUrl +
                ", nickName=" + nickName +
                ", time=" + time +
                ", content=" + content +
                ", floor=" + floor +
                ", timeLong=" + timeLong +
                "}";
    }
}
