package com.talverex.mooc.business.ui.obj;

/**
 * A feedback message (type 5): an answer to the user's feedback feedbackId.
 */
public class MessageFeedback extends MessageBaseObject {
    private String title;
    private String content;
    private String feedbackId;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFeedbackId() {
        return feedbackId;
    }
}
