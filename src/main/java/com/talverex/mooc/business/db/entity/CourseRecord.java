package com.talverex.mooc.business.db.entity;

import android.content.Context;

import com.talverex.mooc.business.module.VideoModule;

/**
 * A course as recorded on the device (the older record of a joined course).
 */
public class CourseRecord {
    private int id;
    private String courseId;
    private int type;
    private String name;
    private String enName;
    private String language;
    private String subtitle;
    private String classification;
    private String platform;
    private long startTime;
    private int videoDuration;
    private int videoNumber;
    private String translateTip;
    private String descHtml;
    private String detailHtml;
    private String enDetailHtml;
    private String coverUrl;
    private int durationHour;
    private int durationWeek;
    private int baseSubtitleNum;
    private int correctedSubtitleNum;
    private int translatedSubtitleNum;
    private int myTranslatedSubtitleNum;
    private int newUnreadCount;

    public int getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getLanguage() {
        return language;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getClassification() {
        return classification;
    }

    public String getPlatform() {
        return platform;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public String getTranslateTip() {
        return translateTip;
    }

    public String getDescHtml() {
        return descHtml;
    }

    public String getDetailHtml() {
        return detailHtml;
    }

    public String getEnDetailHtml() {
        return enDetailHtml;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDurationHour() {
        return durationHour;
    }

    public int getDurationWeek() {
        return durationWeek;
    }

    public int getBaseSubtitleNum() {
        return baseSubtitleNum;
    }

    public int getCorrectedSubtitleNum() {
        return correctedSubtitleNum;
    }

    public int getTranslatedSubtitleNum() {
        return translatedSubtitleNum;
    }

    public int getMyTranslatedSubtitleNum() {
        return myTranslatedSubtitleNum;
    }

    public int getNewUnreadCount() {
        return newUnreadCount;
    }


    /** Records joined courses on the device. */
    public static class CourseStoreEditor {
        public static CourseStoreEditor from(Context context) {
            return new CourseStoreEditor();
        }

        /** Records the course as joined, unless it is recorded already. */
        public void add(String courseId) {
            VideoModule.getInstance().addJoinedCourse(courseId, null);
        }
    }
}
