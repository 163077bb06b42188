package com.talverex.mooc.business.ui.obj;

/**
 * The state of one task on a video as the translation and check players show it: who holds it
 * (taskUserId, username), its state (5 is waiting for a check), the brief shown above the
 * subtitles, when it started and ended (0 while it runs) and when it was last checked, in
 * milliseconds.
 */
public class SimpleTaskState {

    private String taskUserId;
    private String username;
    private int taskState;
    private String taskBrief;
    private long taskStartTime;
    private long taskEndTime;
    private long lastTaskCheckTime;

    public String getTaskUserId() {
        return taskUserId;
    }

    public String getUsername() {
        return username;
    }

    public int getTaskState() {
        return taskState;
    }

    public String getTaskBrief() {
        return taskBrief;
    }

    public long getTaskStartTime() {
        return taskStartTime;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public long getLastTaskCheckTime() {
        return lastTaskCheckTime;
    }
}
