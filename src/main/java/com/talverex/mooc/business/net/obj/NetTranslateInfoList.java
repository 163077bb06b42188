/*
 * Read-only model of a course's translation state: a course id, a join count, a course-level
 * NetTranslateInfo and an array of units. Each unit holds a progress value and an array of
 * per-video NetTranslateInfo entries. No setters or constructors exist, so every field is filled
 * from outside these classes.
 */
package com.talverex.mooc.business.net.obj;

public class NetTranslateInfoList {

    private String courseId;
    private int joinNumber;
    private NetTranslateInfo translateInfo;
    private NetUnitTranslateInfo[] unitsInfo;

    public String getCourseId() {
        return courseId;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public NetTranslateInfo getTranslateInfo() {
        return translateInfo;
    }

    public NetUnitTranslateInfo[] getUnitsInfo() {
        return unitsInfo;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing NetTranslateInfoList; the
     * same holds for NetVideoTranslateInfo below.
     */
    public class NetUnitTranslateInfo {

        private String unitId;
        private float translateProgress;
        private NetVideoTranslateInfo[] videoInfo;

        public String getUnitId() {
            return unitId;
        }

        public float getTranslateProgress() {
            return translateProgress;
        }

        public NetVideoTranslateInfo[] getVideoInfo() {
            return videoInfo;
        }
    }

    public class NetVideoTranslateInfo {

        private String videoId;
        private NetTranslateInfo translateInfo;

        public String getVideoId() {
            return videoId;
        }


        public NetTranslateInfo getTranslateInfo() {
            return translateInfo;
        }
    }

}
