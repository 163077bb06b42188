/*
 * Carries display data for one short video: its name, cover URL, duration, translation and play
 * counts, level, organization name and logo, and int status values. It has no logic beyond
 * getters, setters and a toString that prints all thirteen fields. Each value is whatever the last
 * setter call stored, and defaults to null or zero.
 */
package com.talverex.mooc.discussbusiness.core.native_obj;

public class PgShortVideoInfo {
    private String name;
    private String coverUrl;
    /**
     * This is the only long field; every other number here is an int. A count or size past
     * Integer.MAX_VALUE cannot be held by the int fields.
     */
    private long duration;
    private int translateCount;
    /**
     * Kept apart from translateCount; the class never relates or compares the two counts.
     */
    private int baseTranslateCount;
    private String level;
    private int playCount;
    private int askForTranslateCount;
    private String organizationLogo;
    private String organizationName;
    /**
     * downloadStatus, like isAutoSubtitle below, is a plain int code with no constants defined in
     * this class. The meaning of each value must be agreed with whoever sets it.
     */
    private int downloadStatus;
    private int videoSize;
    /**
     * Stored as an int rather than a boolean, so any int can be set. The getter keeps the
     * is-prefixed name as getIsAutoSubtitle.
     */
    private int isAutoSubtitle;

    @Override
    public String toString() {
        return "PgShortVideoInfo{" +
                "name='" + name + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", duration=" + duration +
                ", translateCount=" + translateCount +
                ", baseTranslateCount=" + baseTranslateCount +
                ", level='" + level + '\'' +
                ", playCount=" + playCount +
                ", askForTranslateCount=" + askForTranslateCount +
                ", organizationLogo='" + organizationLogo + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", videoSize=" + videoSize +
                ", isAutoSubtitle=" + isAutoSubtitle +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTranslateCount() {
        return translateCount;
    }

    public void setTranslateCount(int translateCount) {
        this.translateCount = translateCount;
    }

    public int getBaseTranslateCount() {
        return baseTranslateCount;
    }

    public void setBaseTranslateCount(int baseTranslateCount) {
        this.baseTranslateCount = baseTranslateCount;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getAskForTranslateCount() {
        return askForTranslateCount;
    }

    public void setAskForTranslateCount(int askForTranslateCount) {
        this.askForTranslateCount = askForTranslateCount;
    }

    public String getOrganizationLogo() {
        return organizationLogo;
    }

    public void setOrganizationLogo(String organizationLogo) {
        this.organizationLogo = organizationLogo;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getIsAutoSubtitle() {
        return isAutoSubtitle;
    }

    public void setIsAutoSubtitle(int isAutoSubtitle) {
        this.isAutoSubtitle = isAutoSubtitle;
    }
}
