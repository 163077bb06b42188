/*
 * Plain data holder for app configuration: a list of CourseType entries and three URL strings,
 * each read and written only through its own getter and setter. Nothing is validated or defaulted,
 * so every field stays null until its setter runs, and getCourseTypes hands back the stored list
 * reference itself.
 */
package com.talverex.mooc.obj;

import com.talverex.mooc.business.ui.obj.CourseType;

import java.util.List;

public class Config {

    private String applyTranslateRankUrl;
    private List<CourseType> courseTypes;
    private String newGuideUrl;
    private String translateRankUrl;

    public List<CourseType> getCourseTypes() {
        return courseTypes;
    }

    public void setCourseTypes(List<CourseType> courseTypes) {
        this.courseTypes = courseTypes;
    }

    public String getNewGuideUrl() {
        return newGuideUrl;
    }

    public void setNewGuideUrl(String newGuideUrl) {
        this.newGuideUrl = newGuideUrl;
    }

    public String getTranslateRankUrl() {
        return translateRankUrl;
    }

    public void setTranslateRankUrl(String translateRankUrl) {
        this.translateRankUrl = translateRankUrl;
    }

    public String getApplyTranslateRankUrl() {
        return applyTranslateRankUrl;
    }

    public void setApplyTranslateRankUrl(String applyTranslateRankUrl) {
        this.applyTranslateRankUrl = applyTranslateRankUrl;
    }
}
