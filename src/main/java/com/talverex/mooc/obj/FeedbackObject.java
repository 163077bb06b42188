/*
 * Plain holder for a feedback message: content text, session id and push time.
 */
package com.talverex.mooc.obj;

public class FeedbackObject {
    public String content;
    public int feedbackSessionId;
    public long pushTime;
}
