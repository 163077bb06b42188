/*
 * Holds one short video's ids, name and cover, a CourseType, category and organization fields,
 * several counts, subtitle fields, a badge color, a translate rank array and a completion time. It
 * has no logic of its own. Every field is read and written through a plain getter and setter, and
 * nothing is checked or defaulted beyond Java's zero, false and null. NoCompleteVideoCategory
 * groups these objects in its video list.
 */
package com.talverex.mooc.business.ui.obj;

public class ShortVideo {

    /**
     * id and videoId are set independently, and nothing here ties one to the other.
     */
    private String id;
    private String videoId;
    private String videoName;
    private String cover;
    /**
     * An int stored as the setter gives it. Nothing here rounds or converts, so a fraction of an
     * hour cannot be held.
     */
    private int durationHour;
    private CourseType type;
    private String categoryName;
    private String orgId;
    private String orgTitle;
    private String orgIcon;
    private int personNumbers;
    private int replyNumber;
    private int videoNumber;
    private int subtitleNumber;
    private String subtitleBrief;
    private String srtState;
    /**
     * An int kept as given; no color parsing happens here, so the caller decides how the value is
     * read.
     */
    private int badgeColor;
    /**
     * The getter returns this same array and the setter keeps the caller's array. Changing an
     * element through either reference therefore changes what this object returns.
     */
    private String[] translateRank;
    /**
     * A long left at 0 until set; nothing here checks its unit.
     */
    private long completeTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public CourseType getType() {
        return type;
    }

    public void setType(CourseType type) {
        this.type = type;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgTitle() {
        return orgTitle;
    }

    public void setOrgTitle(String orgTitle) {
        this.orgTitle = orgTitle;
    }

    public String getOrgIcon() {
        return orgIcon;
    }

    public void setOrgIcon(String orgIcon) {
        this.orgIcon = orgIcon;
    }

    public int getPersonNumbers() {
        return personNumbers;
    }

    public void setPersonNumbers(int personNumbers) {
        this.personNumbers = personNumbers;
    }

    public int getReplyNumber() {
        return replyNumber;
    }

    public void setReplyNumber(int replyNumber) {
        this.replyNumber = replyNumber;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    public int getSubtitleNumber() {
        return subtitleNumber;
    }

    public void setSubtitleNumber(int subtitleNumber) {
        this.subtitleNumber = subtitleNumber;
    }

    public String getSubtitleBrief() {
        return subtitleBrief;
    }

    public void setSubtitleBrief(String subtitleBrief) {
        this.subtitleBrief = subtitleBrief;
    }

    public String getSrtState() {
        return srtState;
    }

    public void setSrtState(String srtState) {
        this.srtState = srtState;
    }

    public int getBadgeColor() {
        return badgeColor;
    }

    public void setBadgeColor(int badgeColor) {
        this.badgeColor = badgeColor;
    }

    public String[] getTranslateRank() {
        return translateRank;
    }

    public void setTranslateRank(String[] translateRank) {
        this.translateRank = translateRank;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}
