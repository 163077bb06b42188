package com.talverex.mooc.business.ui.obj;

/**
 * What a help request carries besides its text, kept as JSON in the comment's additional: the video and the stretch of it (play time to end time, in ms) it asks about, its cover and title, the action asked for and the language.
 */
public class CommentAdditional {
    private String videoId;
    private String courseId;
    private String img;
    private long playTime;
    private long playEndTime;
    private String title;
    private String action;
    private String baselanguage;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = playEndTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBaselanguage() {
        return baselanguage;
    }

    public void setBaselanguage(String baselanguage) {
        this.baselanguage = baselanguage;
    }
}
