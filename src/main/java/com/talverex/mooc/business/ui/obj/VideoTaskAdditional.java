package com.talverex.mooc.business.ui.obj;

/**
 * The "additional" of a task card for a video task: the video and course, the task and its
 * record type (1 or 3 translation, 2 check, 4 timeline), the language, the kind of task and the
 * group it belongs to.
 */
public class VideoTaskAdditional {

    private String videoId;
    private String courseId;
    private String taskId;
    private int recordType;
    private String language;
    private int taskType;
    private String groupId;

    public String getVideoId() {
        return videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getLanguage() {
        return language;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getGroupId() {
        return groupId;
    }
}
