/*
 * A plain mutable holder: each getter returns its field and each setter stores the argument
 * unchanged, with no checks, conversions or derived values. Nothing is set in construction, so
 * fields not yet filled keep Java's defaults, null for references and 0 for numbers, and any
 * reader has to cope with a partly filled object.
 */
package com.talverex.mooc.obj;

import com.talverex.mooc.business.ui.obj.TranslatorInfo;
import com.talverex.mooc.business.ui.obj.VideoExtInfo;

/**
 * What the short video page shows of one video: the video itself, its course and organisation, its
 * extended info and translators, the comment count and the state of its download (the states of
 * DownloadManager). ShortVideoInfoFragment fills it as the answers come; ShortVideoInfoAdapter reads it.
 */
public class PgShortVideoInfoNew {
    /**
     * Identifies the video; like every reference field here it is null until its setter runs.
     */
    private String videoId;
    private String courseId;
    private String name;
    private String enName;
    /**
     * Stored as a bare long; this class fixes no unit and checks no range.
     */
    private long duration;
    private String videoCover;
    private int collectionNumber;
    private String desc;
    /**
     * Kept as ready-made text; nothing here parses or formats it.
     */
    private String uploadTimeStr;
    private String videoUrl;
    /**
     * Independent of totalByte; nothing keeps the two sizes in step.
     */
    private long videoSize;
    private String organizationId;
    /**
     * The organisation fields are set one by one, so nothing ties the id to the logo, name or
     * description.
     */
    private String organizationLogo;
    private String organizationName;
    private String organizationDesc;
    private String courseName;
    private String courseCover;
    /**
     * These counts are plain ints, 0 until set, and negative values are not rejected.
     */
    private int joinNum;
    private int videoNum;
    /**
     * Any int is accepted; no set of course types is checked here.
     */
    private int courseType;
    private int playCount;
    private String categoryName;
    /**
     * The setters store the caller's VideoExtInfo and TranslatorInfo objects by reference, so
     * later changes to those objects show through here.
     */
    private VideoExtInfo videoExtInfo;
    /**
     * A snapshot count; nothing in this class changes it when a comment is posted.
     */
    private int commentNumber;
    private TranslatorInfo translatorInfo;
    /**
     * Starts at 0 and accepts any int; an unknown state is returned to readers unchanged.
     */
    private int downloadState;
    /**
     * downloadByte and totalByte are longs, so sizes past the int range fit; nothing keeps
     * downloadByte at or below totalByte, and a share computed as downloadByte / totalByte has to
     * allow for totalByte being 0 before it is set.
     */
    private long downloadByte;
    private long totalByte;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUploadTimeStr() {
        return uploadTimeStr;
    }

    public void setUploadTimeStr(String uploadTimeStr) {
        this.uploadTimeStr = uploadTimeStr;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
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

    public String getOrganizationDesc() {
        return organizationDesc;
    }

    public void setOrganizationDesc(String organizationDesc) {
        this.organizationDesc = organizationDesc;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public VideoExtInfo getVideoExtInfo() {
        return videoExtInfo;
    }

    public void setVideoExtInfo(VideoExtInfo videoExtInfo) {
        this.videoExtInfo = videoExtInfo;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public TranslatorInfo getTranslatorInfo() {
        return translatorInfo;
    }

    public void setTranslatorInfo(TranslatorInfo translatorInfo) {
        this.translatorInfo = translatorInfo;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getDownloadByte() {
        return downloadByte;
    }

    public void setDownloadByte(long downloadByte) {
        this.downloadByte = downloadByte;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public void setTotalByte(long totalByte) {
        this.totalByte = totalByte;
    }
}
