/*
 * Mirrors one discussion topic as the server describes it. The field names match the keys in the
 * comment block below, plus topicType and topicAdditional. Replies come nested as a list of
 * NetTopicReply in desc. Each time is carried twice, as a long and as a String with the 2 suffix.
 * Several names differ from TopicObj's matching fields: avatarUrl versus iconUrl, userNickname
 * versus nickName, and isPraised versus isPraise.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

import com.talverex.mooc.discussbusiness.core.native_obj.TopicAdditional;

import java.util.List;

/**
 * discuss模块的主题对象
 */

public class NetDiscussTopic {

    /**
     * avatarUrl : string
     * id : string
     * courseId : string
     * username : string
     * userNickname : string
     * content : string
     * praiseNumber : 0
     * replyNumber : 0
     * desc : [{}]
     * isPraised : 0
     * updateTime : 0
     * updateTime2 : string
     * createTime : 0
     * createTime2 : string
     */

    private String avatarUrl;
    private String id;
    private String courseId;
    private String username;
    private String userNickname;
    private String content;
    /**
     * The counts are ints that default to 0, so a missing praise or reply count cannot be told
     * apart from a real zero.
     */
    private int praiseNumber;
    private int replyNumber;
    /**
     * Holds NetTopicReply entries under the key desc. It is null, not empty, until setDesc is
     * called.
     */
    private List<NetTopicReply> desc;
    private int isPraised;
    /**
     * updateTime and createTime are longs that default to 0, while their String twins default to
     * null. An unset time therefore shows 0 on one side and null on the other.
     */
    private long updateTime;
    private String updateTime2;
    private long createTime;
    private String createTime2;
    /**
     * topicType and topicAdditional are not in the documented key list above, and they default to
     * 0 and null. A 0 matches TopicObj.TYPE_NORMAL.
     */
    private int topicType;
    private TopicAdditional topicAdditional;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public List<NetTopicReply> getDesc() {
        return desc;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller's later edits to it show
     * here.
     */
    public void setDesc(List<NetTopicReply> desc) {
        this.desc = desc;
    }


    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime2() {
        return updateTime2;
    }

    public void setUpdateTime2(String updateTime2) {
        this.updateTime2 = updateTime2;
    }

    public String getCreateTime2() {
        return createTime2;
    }

    public void setCreateTime2(String createTime2) {
        this.createTime2 = createTime2;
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

    @Override
    public String toString() {
        // Leaves out topicType and topicAdditional, so log lines show neither the type code nor
        // the additional data.
        return "NetDiscussTopic{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", id='" + id + '\'' +
                ", courseId='" + courseId + '\'' +
                ", username='" + username + '\'' +
                ", userNickname='" + userNickname + '\'' +
                ", content='" + content + '\'' +
                ", praiseNumber=" + praiseNumber +
                ", replyNumber=" + replyNumber +
                ", desc=" + desc +
                ", isPraised=" + isPraised +
                ", updateTime=" + updateTime +
                ", updateTime2='" + updateTime2 + '\'' +
                ", createTime=" + createTime +
                ", createTime2='" + createTime2 + '\'' +
                '}';
    }
}
