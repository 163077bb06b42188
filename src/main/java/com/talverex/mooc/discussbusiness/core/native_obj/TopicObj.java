/*
 * Holds one discussion topic in the form the local code works with: author details, text, praise
 * and reply counts, a type code and a TopicAdditional. Creation and update times are each kept
 * twice, once as a String and once as a long. The setters store each field on its own, so the text
 * and numeric forms stay consistent only if callers set both.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

/**
 * 本地topic对象
 */
public class TopicObj {
    /**
     * These are the values for topicType. An unset topicType is 0 and so reads as TYPE_NORMAL.
     * setTopicType accepts any int without checking it against these three.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TRANSLATE = 1;
    public static final int TYPE_WATER = 2;
    private String id;
    private String iconUrl;
    private String nickName;
    private String username;
    private String time;
    private long timeLong;
    private long updateTimeLong;
    private String updateTime;
    private String content;
    private int praiseNumber;
    private int replyNumber;
    /**
     * isPraise is an int flag rather than a boolean, and no values for it are defined here.
     */
    private int isPraise;
    private int topicType;
    /**
     * Stored by reference with no null check. toString prints it through TopicAdditional's own
     * toString, or as null when unset.
     */
    private TopicAdditional topicAdditional;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public TopicAdditional getTopicAdditional() {
        return topicAdditional;
    }

    public void setTopicAdditional(TopicAdditional topicAdditional) {
        this.topicAdditional = topicAdditional;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getTimeLong() {
        return timeLong;
    }

    /**
     * Changing timeLong does not touch time. setUpdateTimeLong likewise leaves updateTime as it
     * was.
     */
    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public long getUpdateTimeLong() {
        return updateTimeLong;
    }

    public void setUpdateTimeLong(long updateTimeLong) {
        this.updateTimeLong = updateTimeLong;
    }

    @Override
    public String toString() {
        // Prints every field, including both forms of each time, which helps spot a String and
        // long pair that no longer agree.
        return "TopicObj{" +
                "id='" + id + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", username='" + username + '\'' +
                ", time='" + time + '\'' +
                ", timeLong=" + timeLong +
                ", updateTimeLong=" + updateTimeLong +
                ", updateTime='" + updateTime + '\'' +
                ", content='" + content + '\'' +
                ", praiseNumber=" + praiseNumber +
                ", replyNumber=" + replyNumber +
                ", isPraise=" + isPraise +
                ", topicType=" + topicType +
                ", topicAdditional=" + topicAdditional +
                '}';
    }
}
