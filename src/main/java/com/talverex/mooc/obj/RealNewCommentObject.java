/*
 * Wraps a NewCommentObject payload with a cmd string as one realtime message.
 */
package com.talverex.mooc.obj;

/**
 * 实时通知
 */

public class RealNewCommentObject {
    public String cmd;
    public NewCommentObject content;
}
