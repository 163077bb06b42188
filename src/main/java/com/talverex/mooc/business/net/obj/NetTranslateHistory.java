/*
 * Holds one history record: its id, an int type, the video and course names, the video id, a cover
 * address and a nested NetTranslateInfo.
 */
package com.talverex.mooc.business.net.obj;

public class NetTranslateHistory {

    private String id;
    /**
     * An int code; the class gives its values no meaning and never checks them.
     */
    private int type;
    private String videoName;
    private String courseName;
    private String videoId;
    private String cover;
    /**
     * getTranslateInfo returns the same instance that was set, so edits to it change this record
     * too.
     */
    private NetTranslateInfo translateInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public NetTranslateInfo getTranslateInfo() {
        return translateInfo;
    }

    public void setTranslateInfo(NetTranslateInfo translateInfo) {
        this.translateInfo = translateInfo;
    }
}
