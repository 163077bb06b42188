/*
 * Wraps a NewTopicObject payload with a cmd string as one realtime message.
 */
package com.talverex.mooc.obj;

/**
 * 实时通知
 */

public class RealNewTopicObject {
    public String cmd;
    public NewTopicObject content;
}
