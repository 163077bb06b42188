/*
 * Holds four int counters and is the type of the nested translateInfo field in NetLatestTranslate.
 */
package com.talverex.mooc.business.net.obj;

public class NetTranslateInfo {
    /**
     * All four counters read 0 when never set; the class only stores them and computes no ratios
     * or totals, so any derived figure, such as a completion share, has to be worked out by the
     * caller from these raw values.
     */
    private int baseSentencesNumber;
    private int allTranslateSentencesNumber;
    private int userTranslateSentencesNumber;
    private int baseSubtitleCorrect;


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
