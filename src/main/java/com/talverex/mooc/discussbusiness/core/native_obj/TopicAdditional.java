/*
 * Holds a topic's extra details: a course id and name, a video id, a subtitle item id, a title, an
 * image string and an int play time. Each field is a plain get and set pair with no checks.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

public class TopicAdditional {

    private String courseId;
    private String courseName;
    private String videoId;
    private String subtitleItemId;
    private String title;
    private String img;
    /**
     * An int left at 0 until set; the class neither converts nor limits it, so the unit is the
     * caller's choice.
     */
    private int playTime;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public void setSubtitleItemId(String subtitleItemId) {
        this.subtitleItemId = subtitleItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
