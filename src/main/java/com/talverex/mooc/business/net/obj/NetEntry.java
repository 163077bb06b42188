/*
 * Holds one entry: its own id, the course and group it belongs to, its words and explanation, a
 * delete mark and a creation time, all with plain accessors.
 */
package com.talverex.mooc.business.net.obj;

public class NetEntry {

    private String entryId;
    private String courseId;
    private String groupId;
    private String words;
    private String explain;
    /**
     * An int, not a boolean; the class gives its values no meaning and returns whatever was
     * stored, 0 by default.
     */
    private int isDelete;
    /**
     * A long, so large time values fit; it is stored and returned unchanged.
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
}
