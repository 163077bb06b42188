package com.talverex.mooc.business.ui.obj;

/**
 * A task the user has taken: the video it is on, when it started and how long it may run, both in
 * milliseconds.
 */
public class Task {

    private String videoId;
    private String videoName;

    private long startTime;
    private long limitDuration;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLimitDuration() {
        return limitDuration;
    }

    public void setLimitDuration(long limitDuration) {
        this.limitDuration = limitDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }
}
