/*
 * JavaBean for one course in a market listing. It holds ids, names, cover, preview and outline
 * URLs, join state, university, durations, subtitle and category strings, plus description-page
 * and author fields. Every property has a plain getter and setter with no checks, conversion or
 * derivation. Values are therefore returned exactly as set, and unset ones read as null, false or
 * 0.
 */
package com.talverex.mooc.obj;

public class PgCourseForMarket {

    private String courseId;
    private String courseName;
    private String courseFrontCoverUrl;
    private String videoFrontCoverUrl;
    private String previewVideoUrl;
    private String briefIntroductionUrl;
    private String outlineUrl;
    /**
     * The boolean getter uses the is prefix, isCourseJoinState, while the other properties use
     * get; bean-style tools rely on that pairing.
     */
    private boolean courseJoinState;
    private String unisersityName;
    private String unisersityImageUrl;
    /**
     * Duration is kept in two independent ints, hours and weeks. Nothing here converts one into
     * the other or checks that they agree, so a caller setting one must set the other itself.
     */
    private int durationHour;
    private int durationWeek;
    /**
     * Free-form string; this class neither parses nor validates it.
     */
    private String subtitleInfo;
    private String courseClassification;


    //
    //以下为简介页面的数据
    //
    private String courseDescHtml;
    /**
     * The description-page fields are filled independently of the listing fields above, so an
     * object used only for the listing may carry null here.
     */
    private String coursePlatformUrl;
    private String teachInfo;
    //
    //授课人信息
    //
    private String authorName;
    /**
     * Icon reference string for the author; it is stored as given and may be null.
     */
    private String authorIcon;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseFrontCoverUrl() {
        return courseFrontCoverUrl;
    }

    public void setCourseFrontCoverUrl(String courseFrontCoverUrl) {
        this.courseFrontCoverUrl = courseFrontCoverUrl;
    }

    public String getVideoFrontCoverUrl() {
        return videoFrontCoverUrl;
    }

    public void setVideoFrontCoverUrl(String videoFrontCoverUrl) {
        this.videoFrontCoverUrl = videoFrontCoverUrl;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }

    public String getBriefIntroductionUrl() {
        return briefIntroductionUrl;
    }

    public void setBriefIntroductionUrl(String briefIntroductionUrl) {
        this.briefIntroductionUrl = briefIntroductionUrl;
    }

    public String getOutlineUrl() {
        return outlineUrl;
    }

    public void setOutlineUrl(String outlineUrl) {
        this.outlineUrl = outlineUrl;
    }

    public boolean isCourseJoinState() {
        return courseJoinState;
    }

    public void setCourseJoinState(boolean courseJoinState) {
        this.courseJoinState = courseJoinState;
    }

    public String getUnisersityName() {
        return unisersityName;
    }

    public void setUnisersityName(String unisersityName) {
        this.unisersityName = unisersityName;
    }

    public String getUnisersityImageUrl() {
        return unisersityImageUrl;
    }

    public void setUnisersityImageUrl(String unisersityImageUrl) {
        this.unisersityImageUrl = unisersityImageUrl;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a real value of zero.
     */
    public int getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public int getDurationWeek() {
        return durationWeek;
    }

    public void setDurationWeek(int durationWeek) {
        this.durationWeek = durationWeek;
    }

    public String getSubtitleInfo() {
        return subtitleInfo;
    }

    public void setSubtitleInfo(String subtitleInfo) {
        this.subtitleInfo = subtitleInfo;
    }

    public String getCourseClassification() {
        return courseClassification;
    }

    public void setCourseClassification(String courseClassification) {
        this.courseClassification = courseClassification;
    }

    /**
     * Returns the stored HTML markup verbatim; no escaping or rendering happens here.
     */
    public String getCourseDescHtml() {
        return courseDescHtml;
    }

    public void setCourseDescHtml(String courseDescHtml) {
        this.courseDescHtml = courseDescHtml;
    }

    public String getCoursePlatformUrl() {
        return coursePlatformUrl;
    }

    public void setCoursePlatformUrl(String coursePlatformUrl) {
        this.coursePlatformUrl = coursePlatformUrl;
    }

    public String getTeachInfo() {
        return teachInfo;
    }

    public void setTeachInfo(String teachInfo) {
        this.teachInfo = teachInfo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }
}
