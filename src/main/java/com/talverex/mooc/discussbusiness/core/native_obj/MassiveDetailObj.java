/*
 * Holds the details of one course as plain mutable state. It keeps the course name and English
 * name, the join, subtitle and video counts, a float video duration, and a list of
 * MassiveTranslateObj entries. Callers fill it through the setters and read it back through the
 * getters. Nothing is computed or checked, so each value is exactly what was last set, or null or
 * zero if never set.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

import java.util.List;

public class MassiveDetailObj {
    private String courseName;
    private String enCourseName;
    private int joinNumber;
    private int subtitleNumber;
    private float videoDuration;
    private int videoNumber;
    private List<MassiveTranslateObj> massiveTranslateObjList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getEnCourseName() {
        return enCourseName;
    }

    public void setEnCourseName(String enCourseName) {
        this.enCourseName = enCourseName;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(int joinNumber) {
        this.joinNumber = joinNumber;
    }

    public int getSubtitleNumber() {
        return subtitleNumber;
    }

    public void setSubtitleNumber(int subtitleNumber) {
        this.subtitleNumber = subtitleNumber;
    }

    public float getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(float videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    public List<MassiveTranslateObj> getMassiveTranslateObjList() {
        return massiveTranslateObjList;
    }

    /**
     * Stores the caller's list reference itself rather than a copy. Later changes the caller makes
     * to that list show up here, and a null stays null.
     */
    public void setMassiveTranslateObjList(List<MassiveTranslateObj> massiveTranslateObjList) {
        this.massiveTranslateObjList = massiveTranslateObjList;
    }

    @Override
    public String toString() {
        // Prints subtitleNumber after videoNumber rather than in declaration order. The list is
        // rendered through each MassiveTranslateObj's own toString.
        return "MassiveDetailObj{" +
                "courseName='" + courseName + '\'' +
                ", enCourseName='" + enCourseName + '\'' +
                ", joinNumber=" + joinNumber +
                ", videoDuration=" + videoDuration +
                ", videoNumber=" + videoNumber +
                ", subtitleNumber=" + subtitleNumber +
                ", massiveTranslateObjList=" + massiveTranslateObjList +
                '}';
    }
}
