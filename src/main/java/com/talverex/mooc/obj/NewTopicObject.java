/*
 * Holds a topic id, a course id and a push time, the same shape as the praise notice.
 */
package com.talverex.mooc.obj;

/**
 * 新主题的通知
 */

public class NewTopicObject {
    public String topicId;
    public String courseId;
    public long pushTime;
}
