package com.talverex.mooc.business.db.model;

/**
 * A subtitle item as kept in the subtitle store (subtitle.db): its local row id, the server's item
 * id, its times, whether it is synced (status 1) or waits for upload (status 0), the change to
 * upload (action) and when it was changed here.
 */
public class SubtitleItemRecord {
    private int id;
    private String itemId;
    private String videoId;
    private long startTime;
    private long endTime;
    private int status;
    private int action;
    private long localUpdateTime;

    public SubtitleItemRecord(int id, String itemId, String videoId, long startTime, long endTime,
                              int status, int action, long localUpdateTime) {
        this.id = id;
        this.itemId = itemId;
        this.videoId = videoId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.action = action;
        this.localUpdateTime = localUpdateTime;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public int getAction() {
        return action;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }
}
