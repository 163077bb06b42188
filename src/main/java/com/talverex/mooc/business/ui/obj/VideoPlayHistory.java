/*
 * Display model of one play-history entry for a video. toMe copies every field out of a
 * PlayHistoryEntity through the public setters: course and video ids, name, cover, address,
 * university, size, play time and progress. Nothing is derived or checked, so the values read back
 * are exactly those stored in the entity. A newly constructed instance holds nulls and zeros until
 * toMe or the setters fill it.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.db.entity.PlayHistoryEntity;

public class VideoPlayHistory {

    private String courseId;
    private String videoId;
    private String videoName;
    private String videoCover;
    private String videoUrl;
    private String videoUniversity;
    private long videoSize;
    /**
     * Play time and progress are longs kept exactly as the entity holds them; this class does no
     * unit conversion.
     */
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

    public void setVideoPlayTime(long videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public long getVideoPlayProgress() {
        return videoPlayProgress;
    }

    public void setVideoPlayProgress(long videoPlayProgress) {
        this.videoPlayProgress = videoPlayProgress;
    }

    /**
     * Builds a new object on each call. The entity must be non-null, because its getters are
     * called without a check and a null would throw NullPointerException. Because the copy goes
     * through the setters rather than direct field writes, any logic later placed in a setter also
     * applies to objects built here.
     */
    public static VideoPlayHistory toMe(PlayHistoryEntity playHistoryEntity) {
        VideoPlayHistory videoPlayHistory = new VideoPlayHistory();
        videoPlayHistory.setCourseId(playHistoryEntity.getCourseId());
        videoPlayHistory.setVideoId(playHistoryEntity.getVideoId());
        videoPlayHistory.setVideoName(playHistoryEntity.getVideoName());
        videoPlayHistory.setVideoUrl(playHistoryEntity.getVideoUrl());
        videoPlayHistory.setVideoSize(playHistoryEntity.getVideoSize());
        videoPlayHistory.setVideoCover(playHistoryEntity.getVideoCover());
        videoPlayHistory.setVideoUniversity(playHistoryEntity.getVideoUniversity());
        videoPlayHistory.setVideoPlayTime(playHistoryEntity.getVideoPlayTime());
        videoPlayHistory.setVideoPlayProgress(playHistoryEntity.getVideoPlayProgress());
        return videoPlayHistory;
    }
}
