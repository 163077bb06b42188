/*
 * A mutable glossary entry bean that also renders itself as text in two ways: getCreateTime2
 * formats createTime as a date, and toString joins the word and its explanation.
 */
package com.talverex.mooc.business.ui.obj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A glossary entry: a word and its explanation in a course's or a group's glossary. isDelete is 1
 * for an entry that was deleted.
 */
public class Entry {

    private String entryId;
    private String courseId;
    private String groupId;
    private String words;
    private String explain;
    private int isDelete;
    /**
     * Epoch milliseconds, which is how Date(long) reads it in getCreateTime2.
     */
    private long createTime;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The creation time as a date, e.g. "2023-11-22". */
    public String getCreateTime2() {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared. It uses the device's default time zone, so one createTime can show different
        // days: 0 gives 1970-01-01 in UTC but 1969-12-31 at UTC-5.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime));
    }

    @Override
    public String toString() {
        // A null word or explanation prints as "null", for example "cat: null".
        return words + ": " + explain;
    }
}
