/*
 * Holds sentence counts for a translation as four ints: all translated sentences, base sentences,
 * sentences the user translated, and the baseSubtitleCorrect flag. It only stores and returns
 * them, with no value derived or checked. Any relation among the counts, such as the user's share
 * of the total, is left to callers.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

public class NetTranslateInfo {

    private int allTranslateSentencesNumber;
    private int baseSentencesNumber;
    private int userTranslateSentencesNumber;
    /**
     * Defaults to 0 like the counts, and any int can be set. No named values for it exist in this
     * class.
     */
    private int baseSubtitleCorrect;//基准字幕是否校对

    public int getAllTranslateSentencesNumber() {
        return allTranslateSentencesNumber;
    }

    public void setAllTranslateSentencesNumber(int allTranslateSentencesNumber) {
        this.allTranslateSentencesNumber = allTranslateSentencesNumber;
    }

    public int getBaseSentencesNumber() {
        return baseSentencesNumber;
    }

    public void setBaseSentencesNumber(int baseSentencesNumber) {
        this.baseSentencesNumber = baseSentencesNumber;
    }

    public int getBaseSubtitleCorrect() {
        return baseSubtitleCorrect;
    }

    public void setBaseSubtitleCorrect(int baseSubtitleCorrect) {
        this.baseSubtitleCorrect = baseSubtitleCorrect;
    }

    public int getUserTranslateSentencesNumber() {
        return userTranslateSentencesNumber;
    }

    public void setUserTranslateSentencesNumber(int userTranslateSentencesNumber) {
        this.userTranslateSentencesNumber = userTranslateSentencesNumber;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, even though the getters and setters are
        // arranged differently.
        return "NetTranslateInfo{" +
                "allTranslateSentencesNumber=" + allTranslateSentencesNumber +
                ", baseSentencesNumber=" + baseSentencesNumber +
                ", userTranslateSentencesNumber=" + userTranslateSentencesNumber +
                ", baseSubtitleCorrect=" + baseSubtitleCorrect +
                '}';
    }
}
