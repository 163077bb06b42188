/*
 * Plain holder of a comment notice: topic and course ids, content text and push time.
 */
package com.talverex.mooc.obj;

/**
 * 评论通知
 */

public class NewCommentObject {
    public String topicId;
    public String courseId;
    public String content;
    public long pushTime;
}
