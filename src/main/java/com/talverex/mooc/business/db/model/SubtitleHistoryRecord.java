/*
 * An immutable record of one subtitle text: the constructor sets all nine fields at once and the
 * class exposes only getters, so a changed text means building a new record.
 */
package com.talverex.mooc.business.db.model;

/**
 * One language's text of a subtitle item as kept in the subtitle store (subtitle.db): status 0
 * while it waits for upload, 1 once the server has it.
 */
public class SubtitleHistoryRecord {
    /**
     * id is an int key and serverId a separate string key, and each is returned as stored.
     */
    private int id;
    private String serverId;
    private String subtitleItemId;
    private String videoId;
    private String content;
    private String language;
    private String annotation;
    private long updateTime;
    private int status;

    /**
     * Arguments are stored as given, with no null or range check; a status other than 0 or 1 is
     * kept unchanged.
     */
    public SubtitleHistoryRecord(int id, String serverId, String subtitleItemId, String videoId, String content,
                                 String language, String annotation, long updateTime, int status) {
        this.id = id;
        this.serverId = serverId;
        this.subtitleItemId = subtitleItemId;
        this.videoId = videoId;
        this.content = content;
        this.language = language;
        this.annotation = annotation;
        this.updateTime = updateTime;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getServerId() {
        return serverId;
    }

    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getContent() {
        return content;
    }

    public String getLanguage() {
        return language;
    }

    public String getAnnotation() {
        return annotation;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }
}
