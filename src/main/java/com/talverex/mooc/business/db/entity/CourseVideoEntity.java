/*
 * Holds one course video's stored details: its ids, place, type, names, media links, length and
 * size, sentence and subtitle counts, and brief. It offers getters only, each returning its field
 * unchanged.
 */
package com.talverex.mooc.business.db.entity;

/**
 * A course video as kept on the device.
 */
public class CourseVideoEntity {
    /**
     * No constructor or setter is declared here, so any field the code shown leaves unset reads as
     * null for strings and 0 for numbers.
     */
    private String id;
    private int index;
    private String courseId;
    private int type;
    private String name;
    private String enName;
    /**
     * length and size are separate long fields, and neither getter converts units.
     */
    private long length;
    private String url;
    private String coverUrl;
    private long size;
    private int baseSentencesNumber;
    private int allTranslateSentencesNumber;
    private int userTranslateSentencesNumber;
    private int baseSubtitleCorrect;
    private String brief;

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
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

    public long getLength() {
        return length;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getSize() {
        return size;
    }

    public int getBaseSentencesNumber() {
        return baseSentencesNumber;
    }

    public int getAllTranslateSentencesNumber() {
        return allTranslateSentencesNumber;
    }

    public int getUserTranslateSentencesNumber() {
        return userTranslateSentencesNumber;
    }

    public int getBaseSubtitleCorrect() {
        return baseSubtitleCorrect;
    }

    public String getBrief() {
        return brief;
    }

}
