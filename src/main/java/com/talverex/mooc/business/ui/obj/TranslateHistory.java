/*
 * Holds one entry of a translation history list for display. toMe builds it from a
 * NetTranslateHistory network object, copying the identity, type, video, course and cover fields
 * directly and the four sentence counters from its nested translate info. The getters and setters
 * only read and write the private fields, with no validation and no derived values. Any progress
 * figure must therefore be computed by the caller from the counters.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetTranslateHistory;

public class TranslateHistory {

    /**
     * Creates a new instance on every call. The argument must be non-null, because its getters are
     * invoked without a check and a null reference would throw NullPointerException.
     */
    public static TranslateHistory toMe(NetTranslateHistory netTranslateHistory) {
        TranslateHistory translateHistory = new TranslateHistory();
        translateHistory.id = netTranslateHistory.getId();
        translateHistory.type = netTranslateHistory.getType();
        translateHistory.videoName = netTranslateHistory.getVideoName();
        translateHistory.courseName = netTranslateHistory.getCourseName();
        translateHistory.videoId = netTranslateHistory.getVideoId();
        translateHistory.cover = netTranslateHistory.getCover();
        // The nested translate info is optional. When the network object has none, the four
        // counters keep the int default of 0, so a missing block and a genuine zero count look the
        // same to readers of this object.
        if (netTranslateHistory.getTranslateInfo() != null) {
            translateHistory.baseSentencesNumber = netTranslateHistory.getTranslateInfo().getBaseSentencesNumber();
            translateHistory.allTranslateSentencesNumber = netTranslateHistory.getTranslateInfo().getAllTranslateSentencesNumber();
            translateHistory.userTranslateSentencesNumber = netTranslateHistory.getTranslateInfo().getUserTranslateSentencesNumber();
            translateHistory.baseSubtitleCorrect = netTranslateHistory.getTranslateInfo().getBaseSubtitleCorrect();
        }
        return translateHistory;
    }

    /**
     * Identifier copied as is from the network history entry. toMe leaves it null if the source
     * had none.
     */
    private String id;
    /**
     * Numeric kind of history entry, copied unchanged; this class attaches no meaning to its
     * values.
     */
    private int type;
    private String videoName;
    private String courseName;
    private String videoId;
    private String cover;
    /**
     * Sentence counters taken from the nested translate info; each stays 0 when that block is
     * absent.
     */
    private int baseSentencesNumber;
    private int allTranslateSentencesNumber;
    private int userTranslateSentencesNumber;
    private int baseSubtitleCorrect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBaseSentencesNumber() {
        return baseSentencesNumber;
    }

    public void setBaseSentencesNumber(int baseSentencesNumber) {
        this.baseSentencesNumber = baseSentencesNumber;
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

    public int getBaseSubtitleCorrect() {
        return baseSubtitleCorrect;
    }

    public void setBaseSubtitleCorrect(int baseSubtitleCorrect) {
        this.baseSubtitleCorrect = baseSubtitleCorrect;
    }
}
