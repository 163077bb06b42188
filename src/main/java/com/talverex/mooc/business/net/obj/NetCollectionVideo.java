/*
 * Holds one collected video's ids, name, cover, counts, category name and collection time as
 * mutable fields with plain getters and setters. No method converts or checks a value.
 */
package com.talverex.mooc.business.net.obj;

public class NetCollectionVideo {

    private String videoId;
    private String courseId;
    private String videoName;
    private String videoCover;
    /**
     * The unit is not fixed by this class; the value is stored and returned as given, 0 when
     * unset.
     */
    private int duration;
    private int playTimes;
    private String categoryName;
    /**
     * A long, so values beyond the int range, such as epoch milliseconds, fit. Nothing here checks
     * its range.
     */
    private long collectionTime;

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
