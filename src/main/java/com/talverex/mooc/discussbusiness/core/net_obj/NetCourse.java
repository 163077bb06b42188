/*
 * Holds a course's name and English name, join and video counts, a total video duration as an int
 * and a NetTranslateInfo. Fields are read and written through plain accessors only.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

public class NetCourse {

    private String name;
    private String enName;
    private int joinNumber;
    private int videoNumber;
    private int videoDuration;
    /**
     * Null until setTranslateInfo is called, so readers of getTranslateInfo must allow for a
     * course without it.
     */
    private NetTranslateInfo translateInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(int joinNumber) {
        this.joinNumber = joinNumber;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public NetTranslateInfo getTranslateInfo() {
        return translateInfo;
    }

    public void setTranslateInfo(NetTranslateInfo translateInfo) {
        this.translateInfo = translateInfo;
    }
}
