/*
 * Holds a flat set of course and video fields, organisation title and icon, several counters,
 * subtitle figures and a nested NetTranslateInfo. Fields are package-private with public getters
 * and setters, so classes in the same package can also read and write them directly. Numeric
 * fields read 0 and reference fields null when never set.
 */
package com.talverex.mooc.business.net.obj;

    public class NetLatestTranslate {
        String id; //课程id

        NetCourseType type; //课程类型
        String videoName;
        String courseName; //课程名
        String videoId;
        /**
         * videoSize is the only field without a getter or setter, so it is reachable only by
         * direct field access from within this package; it is held as a String, not a number.
         */
        String videoSize;
        /**
         * Plain int, so zero is both the default and a legitimate value; nothing here tells an
         * unset duration apart from a zero one.
         */
        int durationHour; //视频时长
        int videoNumber; // 课节数
        String videoUrl; //视频文件地址
        String cover; // 封面图地址
        String orgTitle;
        String orgIcon;
        int personNumbers; //参加人数
        int subtitleNumber; //翻译字幕数
        String subtitleLevel; //字幕完成度
        /**
         * An array of strings, unlike the single translateRank String in NetGetUserInterestInfo;
         * the setter keeps the caller's array without copying.
         */
        String[] translateRank;
        /**
         * Kept as a String, so no date parsing or validation happens in this class.
         */
        String completeTime;
        /**
         * Nested object carrying four int counters; it stays null until setTranslateInfo is
         * called, so reading its counters needs a null check first.
         */
        NetTranslateInfo translateInfo;
        /**
         * Like the other int counters, reads 0 when the value was never set.
         */
        int replyNumber;

        public NetTranslateInfo getTranslateInfo() {
            return translateInfo;
        }

        public void setTranslateInfo(NetTranslateInfo translateInfo) {
            this.translateInfo = translateInfo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public NetCourseType getType() {
            return type;
        }

        public void setType(NetCourseType type) {
            this.type = type;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getDurationHour() {
            return durationHour;
        }

        public void setDurationHour(int durationHour) {
            this.durationHour = durationHour;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public int getSubtitleNumber() {
            return subtitleNumber;
        }

        public void setSubtitleNumber(int subtitleNumber) {
            this.subtitleNumber = subtitleNumber;
        }

        public String getSubtitleLevel() {
            return subtitleLevel;
        }

        public void setSubtitleLevel(String subtitleLevel) {
            this.subtitleLevel = subtitleLevel;
        }

        public String[] getTranslateRank() {
            return translateRank;
        }

        public void setTranslateRank(String[] translateRank) {
            this.translateRank = translateRank;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public int getVideoNumber() {
            return videoNumber;
        }

        public void setVideoNumber(int videoNumber) {
            this.videoNumber = videoNumber;
        }

        public int getReplyNumber() {
            return replyNumber;
        }

        public void setReplyNumber(int replyNumber) {
            this.replyNumber = replyNumber;
        }

    }
