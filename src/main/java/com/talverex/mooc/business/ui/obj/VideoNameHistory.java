package com.talverex.mooc.business.ui.obj;

/**
 * One renaming of a video: the name given, who gave it and when (milliseconds).
 */
public class VideoNameHistory {
    private String name;
    private String userNickname;
    private long updateTime;

    public String getName() {
        return name;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
