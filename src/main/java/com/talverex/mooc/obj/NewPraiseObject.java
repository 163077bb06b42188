/*
 * Plain holder of a topic id, a course id and a push time, with no content text.
 */
package com.talverex.mooc.obj;

/**
 * 点赞通知
 */

public class NewPraiseObject {
    public String topicId;
    public String courseId;
    public long pushTime;
}
