/*
 * Data holder for one reply in a topic: its id, its author (username, nickname, avatar URL), its
 * text, its floor and its creation time. It has only getters and setters and no logic, so string
 * fields start null and the numbers start at 0 until set.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

public class NetTopicReply {

    private String id;
    private String username;
    private String userNickname;
    private String avatarUrl;
    private String content;
    /**
     * An int that starts at 0; nothing here checks that it is positive or unique within a topic.
     */
    private int floor;
    /**
     * Numeric creation time; createTime2 holds a text form, and neither setter updates the other.
     */
    private long createTime;
    private String createTime2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime2() {
        return createTime2;
    }

    public void setCreateTime2(String createTime2) {
        this.createTime2 = createTime2;
    }
}
