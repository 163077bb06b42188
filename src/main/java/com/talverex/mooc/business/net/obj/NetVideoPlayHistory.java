/*
 * Network-side copy of one play-history record, built from a stored PlayHistoryEntity by two toMe
 * converters: one for a single entity, and one for a list that calls it for each element. Every
 * field is copied unchanged except the play time, which is converted from milliseconds to seconds
 * on the way out.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.db.entity.PlayHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class NetVideoPlayHistory {

    private String courseId;
    private String videoId;
    private String videoName;
    private String videoCover;
    private String videoUrl;
    private String videoUniversity;
    private long videoSize;
    /**
     * Holds seconds when filled by toMe, not the milliseconds kept in the entity.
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
     * Requires a non-null entity, since its getters are called without a check; a null throws
     * NullPointerException.
     */
    public static NetVideoPlayHistory toMe(PlayHistoryEntity entity){
        NetVideoPlayHistory netVideoPlayHistory = new NetVideoPlayHistory();
        netVideoPlayHistory.setCourseId(entity.getCourseId());
        netVideoPlayHistory.setVideoId(entity.getVideoId());
        netVideoPlayHistory.setVideoName(entity.getVideoName());
        netVideoPlayHistory.setVideoUrl(entity.getVideoUrl());
        netVideoPlayHistory.setVideoSize(entity.getVideoSize());
        netVideoPlayHistory.setVideoCover(entity.getVideoCover());
        netVideoPlayHistory.setVideoUniversity(entity.getVideoUniversity());
        // stored in milliseconds, sent in seconds
        netVideoPlayHistory.setVideoPlayTime(entity.getVideoPlayTime() / 1000L);
        // Progress is passed through with no unit change, unlike the play time.
        netVideoPlayHistory.setVideoPlayProgress(entity.getVideoPlayProgress());
        return netVideoPlayHistory;
    }

    /**
     * Builds a new ArrayList in the input's order; an empty list gives an empty result, while a
     * null list or a null element throws NullPointerException.
     */
    public static List<NetVideoPlayHistory> toMe(List<PlayHistoryEntity> list){
        List<NetVideoPlayHistory> result = new ArrayList<NetVideoPlayHistory>();
        for (PlayHistoryEntity record : list) {
            result.add(toMe(record));
        }
        return result;
    }
}
