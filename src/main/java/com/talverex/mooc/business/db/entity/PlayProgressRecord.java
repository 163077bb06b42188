package com.talverex.mooc.business.db.entity;

/**
 * Where a video was left: the play position and the time of the play, both in milliseconds.
 */
public class PlayProgressRecord {
    private long playProgress;
    private long latestPlayTime;

    public PlayProgressRecord(long playProgress, long latestPlayTime) {
        this.playProgress = playProgress;
        this.latestPlayTime = latestPlayTime;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public long getLatestPlayTime() {
        return latestPlayTime;
    }
}
