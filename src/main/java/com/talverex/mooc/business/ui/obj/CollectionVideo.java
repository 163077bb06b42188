/*
 * Display model for a collected video, merged from two sources: a NetCollectionVideo supplies
 * every descriptive field, and an optional CollectionRecord supplies only the collection time.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.data.entity.CollectionRecord;
import com.talverex.mooc.business.net.obj.NetCollectionVideo;

/**
 * 用于展现的视频信息
 */
public class CollectionVideo {


    private String videoId;
    private String courseId;
    private String videoName;
    private String videoCover;
    /**
     * duration and playTimes are ints taken as they are from the network object; no unit
     * conversion is applied.
     */
    private int duration;
    private int playTimes;
    private String categoryName;
    /**
     * Stays 0 when no record is passed to toMe.
     */
    private long collectionTime;

    /**
     * netCollectionVideo must be non-null, as all its getters are called without a check; record
     * may be null. For example, toMe(null, net) copies id, course, name, cover, duration, play
     * count and category from net and leaves collectionTime at 0.
     */
    public static CollectionVideo toMe(CollectionRecord record, NetCollectionVideo netCollectionVideo){
        CollectionVideo video = new CollectionVideo();
        video.setVideoId(netCollectionVideo.getVideoId());
        video.setCourseId(netCollectionVideo.getCourseId());
        video.setVideoName(netCollectionVideo.getVideoName());
        video.setVideoCover(netCollectionVideo.getVideoCover());
        video.setDuration(netCollectionVideo.getDuration());
        video.setPlayTimes(netCollectionVideo.getPlayTimes());
        video.setCategoryName(netCollectionVideo.getCategoryName());
        // Guards the only use of record, which lets callers convert a network item without a
        // record.
        if(record != null){
            video.setCollectionTime(record.getCollectionTime());
        }
        return video;
    }


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }
}
