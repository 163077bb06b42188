package com.talverex.mooc.business.ui.obj;

/**
 * A task message (type 11): news about a subtitle task on a video of a course.
 */
public class MessageTask extends MessageBaseObject {
    private String title;
    private String content;
    private String courseId;
    private String videoId;
    private String videoName;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }
}
