/*
 * A mutable bean for one play-history row: the course and video it refers to, the video's name,
 * cover, URL, university and size, when it was played and how far. Each field is filled through
 * its own setter and read back through its getter, with nothing derived between them.
 */
package com.talverex.mooc.business.db.entity;

/**
 * One stored row of the user's play history. The play time is kept in milliseconds.
 */
public class PlayHistoryEntity {

    /**
     * Fields start as null or 0, so a row built with only some setters called keeps those defaults
     * in the rest.
     */
    private String courseId;
    private String videoId;
    private String videoName;
    private String videoCover;
    private String videoUrl;
    private String videoUniversity;
    private long videoSize;
    private long videoPlayTime;
    private long videoPlayProgress;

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

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUniversity() {
        return videoUniversity;
    }

    public void setVideoUniversity(String videoUniversity) {
        this.videoUniversity = videoUniversity;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoPlayTime() {
        return videoPlayTime;
    }

    /**
     * Stored as given with no range check, and nothing here ties it to videoPlayProgress.
     */
    public void setVideoPlayTime(long videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public long getVideoPlayProgress() {
        return videoPlayProgress;
    }

    /**
     * Like the other setters, it overwrites any earlier value without checking it.
     */
    public void setVideoPlayProgress(long videoPlayProgress) {
        this.videoPlayProgress = videoPlayProgress;
    }
}
