package com.midero.library.feedback_module.model;

import java.util.List;

/**
 * One feedback the user sent: its text, the comma-separated info tags sent with it, its
 * screenshot's address (or none) and the messages exchanged about it, the first one the text.
 */
public class FeedbackSession {
    private String id;
    private String title;
    private String content;
    private long time;
    private String tags;
    private String screenshotUrl;
    private List<FeedbackMessage> messages;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getTags() {
        return tags;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public List<FeedbackMessage> getMessages() {
        return messages;
    }
}
