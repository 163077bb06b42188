/*
 * Holds one language's text and annotation for a subtitle line, plus who wrote it and when.
 * Instances come from the network through toMe(NetSubtitleHistoryNew, String) or from the local
 * database through toMe(SubtitleHistoryRecord), and each factory fills a different set of fields.
 * SubtitleItem groups these objects by language and uses updateSelf to overwrite one in place when
 * an edit for the same language arrives.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.db.model.SubtitleHistoryRecord;
import com.talverex.mooc.business.net.obj.NetSubtitleHistoryNew;

public class SubtitleHistory {

    /**
     * Local row id; only the record-based toMe sets it, so it stays 0 for objects built from
     * network data.
     */
    private int id;
    /**
     * Copied from the database record; the network factory leaves it null.
     */
    private String serverId;
    private String subtitleItemId;
    private String courseId;
    private String videoId;
    /**
     * Null content means this language has no text, and SubtitleItem leaves such an entry out of
     * its language set.
     */
    private String content;
    private String userNickname;
    private String username;
    private String avatarUrl;
    private int autoCaption;
    private int version;
    private int isFirstTime;
    /**
     * Holds the network value times 1000 when built by the network toMe, but the record value
     * unchanged when built from a record.
     */
    private long updateTime;
    private String language;
    private String annotation;


    public int getIsFirstTime() {
        return isFirstTime;
    }

    public void setIsFirstTime(int isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public void setSubtitleItemId(String subtitleItemId) {
        this.subtitleItemId = subtitleItemId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public void setUserNickname(String nickname) {
        this.userNickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAutoCaption() {
        return autoCaption;
    }

    public void setAutoCaption(int autoCaption) {
        this.autoCaption = autoCaption;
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

    /**
     * Copies only the item id, video id, text, author names, language and annotation from history;
     * id, serverId, courseId, avatarUrl, autoCaption, version, isFirstTime and updateTime keep
     * their current values. history must be non-null.
     */
    public void updateSelf(SubtitleHistory history) {
        subtitleItemId = history.getSubtitleItemId();
        videoId = history.getVideoId();
        content = history.getContent();
        userNickname = history.getUserNickname();
        username = history.getUsername();
        language = history.getLanguage();
        annotation = history.getAnnotation();
    }

    /**
     * Returns null for a null item. courseId, id and serverId are not set here. The update time is
     * multiplied by 1000 in long arithmetic, so 1700 becomes 1700000.
     */
    public static SubtitleHistory toMe(NetSubtitleHistoryNew item, String videoId) {
        if(item==null) {
            return  null;
        }
        SubtitleHistory history = new SubtitleHistory();
        history.setSubtitleItemId(item.getSubtitleItemId());
        history.videoId = videoId;
        history.content = item.getContent();
        history.updateTime = item.getUpdateTime() * 1000L;
        history.userNickname = item.getUserNickname();
        history.username = item.getUsername();
        history.language = item.getLanguage();
        history.annotation = item.getAnnotation();
        return history;
    }

    /**
     * item must be non-null. Author names, courseId, avatarUrl, autoCaption and version are not
     * read from the record and stay at their defaults.
     */
    public static SubtitleHistory toMe(SubtitleHistoryRecord item) {

        SubtitleHistory result = new SubtitleHistory();

        result.setId(item.getId());
        result.setUpdateTime( item.getUpdateTime());
        result.setVideoId( item.getVideoId());
        result.setContent( item.getContent());
        result.setLanguage( item.getLanguage());
        result.setServerId( item.getServerId());
        result.setSubtitleItemId( item.getSubtitleItemId());

        result.setAnnotation( item.getAnnotation());

        return result;
    }

    /**
     * Leaves out id, language and annotation, so two histories that differ only in those print the
     * same.
     */
    @Override
    public String toString() {
        return "SubtitleHistory{" +
                "serverId='" + serverId + '\'' +
                ", subtitleItemId='" + subtitleItemId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", content='" + content + '\'' +
                ", nickname='" + userNickname + '\'' +
                ", username='" + username + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", autoCaption=" + autoCaption +
                ", version=" + version +
                ", isFirstTime=" + isFirstTime +
                ", updateTime=" + updateTime +
                '}';
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
