/*
 * Pairs a cmd string with a FeedbackObject payload as one received message.
 */
package com.talverex.mooc.obj;

public class ReceiveFeedbackObject {
    public String cmd;
    public FeedbackObject content;
}
