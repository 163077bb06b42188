/*
 * Builds the screen-side model of a course video from either a network NetVideo or a stored
 * CourseVideoEntity, and can merge a play-progress record and a download record into it. The
 * one-argument toUi copies only basic fields and translation counts. The two fuller toUi overloads
 * also set course id and type, format the title through getVideoName, derive translation and check
 * percentages from the sentence counters, and fill in play and download state. Fields a source
 * does not supply keep Java defaults (0, false or null), and every accessor is a plain read or
 * write.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.db.entity.CourseVideoEntity;
import com.talverex.mooc.business.db.entity.DownloadInfo;
import com.talverex.mooc.business.db.entity.PlayProgressRecord;
import com.talverex.mooc.business.network.LocaleText;
import com.talverex.mooc.business.net.obj.NetTranslateInfo;
import com.talverex.mooc.business.net.obj.NetVideo;

public class Video {

    /**
     * The choice of title is left to LocaleText.pickText. It receives the Chinese name with a
     * Chinese placeholder, the English name with an English placeholder, and needEn to say which
     * language is wanted.
     */
    public static String getVideoName(String name, String enName, boolean needEn) {
        return LocaleText.pickText(name, "（标题暂缺）",
                enName,
                "(No Title)", needEn);
    }

    /**
     * Lighter conversion: courseId, type, both progress percentages, play data and download data
     * are not set here and keep their defaults. name and enName are copied raw, without the
     * placeholder handling of getVideoName.
     */
    public static Video toUi(com.talverex.mooc.business.net.obj.NetVideo netVideo) {
        Video video = new Video();
        video.setId(netVideo.getId());
        video.setIndex(netVideo.getIndex());
        video.setName(netVideo.getName());
        video.setEnName(netVideo.getEnName());
        video.setSize(netVideo.getSize());
        video.setUrl(netVideo.getUrl());
        video.setCoverUrl(netVideo.getCoverUrl());
        // The source duration value is multiplied by 1000 before being stored as length; for
        // example, 90 becomes 90000.
        video.setLength(netVideo.getDurationHour() * 1000);
        video.setCollectingNumber(netVideo.getCollectingNumber());
        video.setBrief(netVideo.getBrief());
        video.setPublishedTime(netVideo.getPublishedTime());
        NetTranslateInfo netTranslateInfo = netVideo.getTranslateInfo();
        // Without translate info, the four sentence counters stay 0.
        if (netTranslateInfo != null) {
            video.setBaseSentencesNumber(netTranslateInfo.getBaseSentencesNumber());
            video.setAllTranslateSentencesNumber(netTranslateInfo.getAllTranslateSentencesNumber());
            video.setUserTranslateSentencesNumber(netTranslateInfo.getUserTranslateSentencesNumber());
            video.setBaseSubtitleCorrect(netTranslateInfo.getBaseSubtitleCorrect());
        }
        return video;
    }

    private String id;
    private int index;
    private String name;
    private String enName;
    private String brief;
    private long length;
    /**
     * Percentages with one decimal place, or -1 when the base sentence count is 0. They stay 0
     * when no translate info reaches the fuller network overload, and the one-argument toUi never
     * sets them.
     */
    private float translateProgress;
    protected int allTranslateSentencesNumber;
    protected int userTranslateSentencesNumber;
    private float checkProgress;
    protected int baseSentencesNumber;
    protected int baseSubtitleCorrect;
    private int type;
    private String courseId;
    private String coverUrl;
    private long size;
    private String url;
    /**
     * publishedTime and collectingNumber are filled only by the one-argument toUi; the other
     * overloads leave them null and 0.
     */
    private String publishedTime;

    //收藏量
    private int collectingNumber;

    //离线信息
    private long downloadByte;
    /**
     * The byte counts and download state come from DownloadInfo and stay 0 when no download record
     * is passed.
     */
    private long totalByte;
    //视频下载状态
    private int downloadState;

    //播放数据
    private boolean isLatestPlay;
    /**
     * Play time and progress come from PlayProgressRecord and stay 0 when no record is passed.
     */
    private long latestPlayTime;
    private long playProgress;

    /**
     * Fuller network conversion. The caller supplies the course id and type, optional play and
     * download records (either may be null), and whether this is the most recently played video.
     * name goes through getVideoName with needEn false.
     */
    public static Video toUi(String courseId, int courseType, NetVideo netVideo, PlayProgressRecord playRecord, DownloadInfo downloadInfo, boolean isLastVideo) {
        Video video = new Video();
        video.id = netVideo.getId();
        video.index = netVideo.getIndex();
        video.courseId = courseId;
        video.type = courseType;
        video.name = getVideoName(netVideo.getName(), netVideo.getEnName(), false);
        video.enName = getVideoName(netVideo.getName(), netVideo.getEnName(), true);
        video.enName = netVideo.getEnName();
        video.length = netVideo.getDurationHour() * 1000;
        video.url = netVideo.getUrl();
        video.coverUrl = netVideo.getCoverUrl();
        video.size = netVideo.getSize();
        video.brief = netVideo.getBrief();

        NetTranslateInfo netTranslateInfo = netVideo.getTranslateInfo();
        if (netTranslateInfo != null) {
            video.setBaseSentencesNumber(netTranslateInfo.getBaseSentencesNumber());
            video.setAllTranslateSentencesNumber(netTranslateInfo.getAllTranslateSentencesNumber());
            video.setUserTranslateSentencesNumber(netTranslateInfo.getUserTranslateSentencesNumber());
            video.setBaseSubtitleCorrect(netTranslateInfo.getBaseSubtitleCorrect());
            // Guards the division: with zero base sentences, both progresses become -1 instead of
            // throwing ArithmeticException.
            if (netTranslateInfo.getBaseSentencesNumber() != 0) {
                // Integer arithmetic first yields tenths of a percent, truncated, and then
                // dividing by 10f gives a one-decimal percentage. For example, 7 translated of 30
                // base gives 7000/30 = 233, then 23.3. checkProgress uses the corrected-subtitle
                // count in the same way.
                video.translateProgress = netTranslateInfo.getAllTranslateSentencesNumber() * 1000 / netTranslateInfo.getBaseSentencesNumber() / 10f;
                video.checkProgress = netTranslateInfo.getBaseSubtitleCorrect() * 1000 / netTranslateInfo.getBaseSentencesNumber() / 10f;
            } else {
                video.translateProgress = -1;
                video.checkProgress = -1;
            }
        }

        if (playRecord != null) {
            video.playProgress = playRecord.getPlayProgress();
            video.latestPlayTime = playRecord.getLatestPlayTime();
        }
        // Written from the argument whether or not a play record was given.
        video.isLatestPlay = isLastVideo;

        if (downloadInfo != null) {
            video.downloadByte = downloadInfo.getDownloadByte();
            video.totalByte = downloadInfo.getTotalByte();
            video.downloadState = downloadInfo.getDownloadState();
        }

        return video;
    }

    /**
     * Conversion from the stored entity. Counters, length and course id come from the entity
     * itself, so the progress is computed without any separate translate-info object. length is
     * copied as stored, without the multiplication by 1000.
     */
    public static Video toUi(CourseVideoEntity courseVideoEntity, PlayProgressRecord playRecord, DownloadInfo downloadInfo, boolean isLastVideo) {
        Video video = new Video();
        video.id = courseVideoEntity.getId();
        video.index = courseVideoEntity.getIndex();
        video.courseId = courseVideoEntity.getCourseId();
        video.type = courseVideoEntity.getType();
        video.courseId = courseVideoEntity.getCourseId();
        video.name = getVideoName(courseVideoEntity.getName(), courseVideoEntity.getEnName(), false);
        video.enName = getVideoName(courseVideoEntity.getName(), courseVideoEntity.getEnName(), true);
        video.length = courseVideoEntity.getLength();
        video.url = courseVideoEntity.getUrl();
        video.coverUrl = courseVideoEntity.getCoverUrl();
        video.size = courseVideoEntity.getSize();
        video.baseSentencesNumber = courseVideoEntity.getBaseSentencesNumber();
        video.allTranslateSentencesNumber = courseVideoEntity.getAllTranslateSentencesNumber();
        video.userTranslateSentencesNumber = courseVideoEntity.getUserTranslateSentencesNumber();
        video.baseSubtitleCorrect = courseVideoEntity.getBaseSubtitleCorrect();
        video.brief = courseVideoEntity.getBrief();

        // Same zero guard and arithmetic as the network path: 15 corrected of 40 base gives
        // 15000/40 = 375, so checkProgress is 37.5.
        if (courseVideoEntity.getBaseSentencesNumber() != 0) {
            video.translateProgress = courseVideoEntity.getAllTranslateSentencesNumber() * 1000 / courseVideoEntity.getBaseSentencesNumber() / 10f;
            video.checkProgress = courseVideoEntity.getBaseSubtitleCorrect() * 1000 / courseVideoEntity.getBaseSentencesNumber() / 10f;
        } else {
            video.translateProgress = -1;
            video.checkProgress = -1;
        }

        // A null play record leaves playProgress and latestPlayTime at 0, and a null download
        // record leaves the byte counts and state at 0.
        if (playRecord != null) {
            video.playProgress = playRecord.getPlayProgress();
            video.latestPlayTime = playRecord.getLatestPlayTime();
        }
        video.isLatestPlay = isLastVideo;

        if (downloadInfo != null) {
            video.downloadByte = downloadInfo.getDownloadByte();
            video.totalByte = downloadInfo.getTotalByte();
            video.downloadState = downloadInfo.getDownloadState();
        }

        return video;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public float getTranslateProgress() {
        return translateProgress;
    }

    public void setTranslateProgress(float translateProgress) {
        this.translateProgress = translateProgress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLatestPlay() {
        return isLatestPlay;
    }

    public void setIsLatestPlay(boolean isLatestPlay) {
        this.isLatestPlay = isLatestPlay;
    }

    public long getLatestPlayTime() {
        return latestPlayTime;
    }

    public void setLatestPlayTime(long latestPlayTime) {
        this.latestPlayTime = latestPlayTime;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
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

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getAllTranslateSentencesNumber() {
        return allTranslateSentencesNumber;
    }

    public void setAllTranslateSentencesNumber(int allTranslateSentencesNumber) {
        this.allTranslateSentencesNumber = allTranslateSentencesNumber;
    }

    public int getUserTranslateSentencesNumber() {
        return userTranslateSentencesNumber;
    }

    public void setUserTranslateSentencesNumber(int userTranslateSentencesNumber) {
        this.userTranslateSentencesNumber = userTranslateSentencesNumber;
    }

    public int getBaseSentencesNumber() {
        return baseSentencesNumber;
    }

    public void setBaseSentencesNumber(int baseSentencesNumber) {
        this.baseSentencesNumber = baseSentencesNumber;
    }

    public float getCheckProgress() {
        return checkProgress;
    }

    public void setCheckProgress(float checkProgress) {
        this.checkProgress = checkProgress;
    }

    public int getBaseSubtitleCorrect() {
        return baseSubtitleCorrect;
    }

    public void setBaseSubtitleCorrect(int baseSubtitleCorrect) {
        this.baseSubtitleCorrect = baseSubtitleCorrect;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public int getCollectingNumber() {
        return collectingNumber;
    }

    public void setCollectingNumber(int collectingNumber) {
        this.collectingNumber = collectingNumber;
    }
}
