/*
 * Mutable configuration holder: lists of Ad and CourseType, an array of ShortVideoCategory, and
 * strings, most named as URLs, for help, translation, review, activity and mark pages. It has no
 * logic; every getter returns the stored reference and every setter overwrites it without checks,
 * so null is accepted and an unset value reads as null.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class Config {

    /**
     * Lists and the array are stored as given, not copied, so a caller that changes the passed
     * collection changes this config too.
     */
    private List<Ad> ads;
    private List<CourseType> courseTypes;
    private ShortVideoCategory[] shortVideoCategory;
    /**
     * None of the string fields is built from another here; each is only what its own setter
     * stored.
     */
    private String newGuideUrl;
    private String translateHelpUrl;
    /**
     * checkHelpUrl and subtitleCheckUrl are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String checkHelpUrl;
    private String translateRankUrl;
    private String applyTranslateRankUrl;
    private String timelineHelpUrl;
    private String activityUrl;
    /**
     * Named as a base URL, but nothing in this class joins it with anything.
     */
    private String operateTaskBaseUrlForNew;
    private String autoSubtitleUrl;
    private String originalVideoInfoUrl;
    private String translatorIdentityUrl;
    private String subtitleCheckUrl; //审核标准页面H5
    /**
     * The four strings from translateStandard to applyTranslator have no Url suffix but are
     * handled like the other strings, with no format check.
     */
    private String translateStandard;
    private String translatePractise;
    private String translatePractiseResult;
    private String applyTranslator;
    private String testUrl;
    /**
     * waveBaseUrl, like operateTaskBaseUrlForNew, is stored as a whole string; this class adds no
     * path to it.
     */
    private String waveBaseUrl;
    private String markIntroductionUrl;
    private String markShopUrl;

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

    public String getSubtitleCheckUrl() {
        return subtitleCheckUrl;
    }

    /**
     * The parameter is named checkUrl, but it writes subtitleCheckUrl, not checkHelpUrl.
     */
    public void setSubtitleCheckUrl(String checkUrl) {
        this.subtitleCheckUrl = checkUrl;
    }

    public String getTranslateStandard() {
        return translateStandard;
    }

    public void setTranslateStandard(String translateStandard) {
        this.translateStandard = translateStandard;
    }

    public String getTranslatePractise() {
        return translatePractise;
    }

    public void setTranslatePractise(String translatePractise) {
        this.translatePractise = translatePractise;
    }

    public String getApplyTranslator() {
        return applyTranslator;
    }

    public void setApplyTranslator(String applyTranslator) {
        this.applyTranslator = applyTranslator;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public String getWaveBaseUrl() {
        return waveBaseUrl;
    }

    public void setWaveBaseUrl(String waveBaseUrl) {
        this.waveBaseUrl = waveBaseUrl;
    }

    public String getTranslatePractiseResult() {
        return translatePractiseResult;
    }

    public void setTranslatePractiseResult(String translatePractiseResult) {
        this.translatePractiseResult = translatePractiseResult;
    }

    public String getTranslatorIdentityUrl() {
        return translatorIdentityUrl;
    }

    public void setTranslatorIdentityUrl(String translatorIdentityUrl) {
        this.translatorIdentityUrl = translatorIdentityUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * Returns the same list object that setAds stored, so changes made through it reach this
     * config.
     */
    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    /**
     * Returns the stored array itself; writing to its elements changes what every later caller of
     * this getter sees.
     */
    public ShortVideoCategory[] getShortVideoCategory() {
        return shortVideoCategory;
    }

    public void setShortVideoCategory(ShortVideoCategory[] shortVideoCategory) {
        this.shortVideoCategory = shortVideoCategory;
    }

    public String getOperateTaskBaseUrlForNew() {
        return operateTaskBaseUrlForNew;
    }

    public void setOperateTaskBaseUrlForNew(String operateTaskBaseUrlForNew) {
        this.operateTaskBaseUrlForNew = operateTaskBaseUrlForNew;
    }

    public String getAutoSubtitleUrl() {
        return autoSubtitleUrl;
    }

    public void setAutoSubtitleUrl(String autoSubtitleUrl) {
        this.autoSubtitleUrl = autoSubtitleUrl;
    }

    public String getOriginalVideoInfoUrl() {
        return originalVideoInfoUrl;
    }

    public void setOriginalVideoInfoUrl(String originalVideoInfoUrl) {
        this.originalVideoInfoUrl = originalVideoInfoUrl;
    }

    public String getTimelineHelpUrl() {
        return timelineHelpUrl;
    }

    public void setTimelineHelpUrl(String timelineHelpUrl) {
        this.timelineHelpUrl = timelineHelpUrl;
    }

    public String getTranslateHelpUrl() {
        return translateHelpUrl;
    }

    public void setTranslateHelpUrl(String translateHelpUrl) {
        this.translateHelpUrl = translateHelpUrl;
    }

    public String getCheckHelpUrl() {
        return checkHelpUrl;
    }

    public void setCheckHelpUrl(String checkHelpUrl) {
        this.checkHelpUrl = checkHelpUrl;
    }

    /**
     * The mark shop getter and its setter are split by the mark introduction pair but work on the
     * same field, markShopUrl.
     */
    public String getMarkShopUrl() {
        return markShopUrl;
    }

    public String getMarkIntroductionUrl() {
        return markIntroductionUrl;
    }

    public void setMarkIntroductionUrl(String markIntroductionUrl) {
        this.markIntroductionUrl = markIntroductionUrl;
    }

    public void setMarkShopUrl(String markShopUrl) {
        this.markShopUrl = markShopUrl;
    }
}
