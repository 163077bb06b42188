/*
 * Course holds a joined course's fields with getters only, and its nested CourseRepository builds
 * one from the video module. findByCourseId asks VideoModule for the joined course and copies its
 * fields across. Nothing here writes to a database; callers get a fresh Course for each lookup, or
 * null.
 */
package com.talverex.mooc.business.db.entity;

import android.content.Context;

import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.net.obj.NetCourse;


/**
 * A joined course as kept on the device.
 */
public class Course {
    /**
     * findByCourseId never sets this, so a course built there has id 0. The same holds for the
     * four subtitle counts and newUnreadCount below.
     */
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


    /** The joined courses kept on the device. */
    public static class CourseRepository {
        /**
         * One shared repository for the process, created on first request.
         */
        private static CourseRepository instance;

        /**
         * Synchronized so that two first calls cannot each create an instance; the context
         * argument is not stored.
         */
        public static synchronized CourseRepository getInstance(Context context) {
            if (instance == null) {
                instance = new CourseRepository();
            }
            return instance;
        }

        /** The joined course with this id, or null when the user has not joined it. */
        public Course findByCourseId(String courseId) {
            // A null from the video module means the course is not joined, and the lookup returns
            // null without building a Course.
            NetCourse net = VideoModule.getInstance().findJoinedCourse(courseId);
            if (net == null) return null;
            // Fields are assigned directly because Course has no setters; a nested class may reach
            // its enclosing class's private fields.
            Course course = new Course();
            course.courseId = net.getId();
            course.type = net.getType();
            course.name = net.getName();
            course.enName = net.getEnName();
            course.language = net.getLanguage();
            course.subtitle = net.getSubtitle();
            course.classification = net.getClassification();
            course.platform = net.getPlatform();
            course.startTime = net.getStartTime();
            course.videoDuration = net.getVideoDuration();
            course.videoNumber = net.getVideoNumber();
            course.translateTip = net.getTranslateTip();
            course.descHtml = net.getDescHtml();
            course.detailHtml = net.getDetailHtml();
            course.enDetailHtml = net.getEnDetailHtml();
            // The cover comes from the course's market cover URL.
            course.coverUrl = net.getMarketCoverUrl();
            course.durationHour = net.getDurationHour();
            course.durationWeek = net.getDurationWeek();
            return course;
        }
    }
}
