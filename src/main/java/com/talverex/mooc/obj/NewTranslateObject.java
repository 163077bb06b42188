/*
 * Holds a course id, content text and a push time, with no topic id.
 */
package com.talverex.mooc.obj;

public class NewTranslateObject {
    public String courseId;
    public String content;
    public long pushTime;
}
