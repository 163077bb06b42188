/*
 * Event whose only payload is a course id string, assigned directly to the public field.
 */
package com.talverex.mooc.obj;

public class CourseUpdateEvent{
    public String courseId;
}
