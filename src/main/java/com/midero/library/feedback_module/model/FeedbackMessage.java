package com.midero.library.feedback_module.model;

/** One message of a feedback session: type 1 is an answer of the staff (with their job title), any other a question of the user. */
public class FeedbackMessage {
    private String id;
    private int type;
    private String content;
    private long time;
    private String jobTitle;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}
