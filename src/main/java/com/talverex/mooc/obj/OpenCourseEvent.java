/*
 * Event whose sole payload is a course id string, set directly on the field.
 */
package com.talverex.mooc.obj;

public class OpenCourseEvent {
    public String courseId;
}
