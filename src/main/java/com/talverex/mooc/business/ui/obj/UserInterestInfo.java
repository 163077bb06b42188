/*
 * Holds a user's interest tags, a translation count and a rank kept as text. The array is stored
 * and returned by reference, so a caller who edits it changes this object's state.
 */
package com.talverex.mooc.business.ui.obj;

public class UserInterestInfo {

    private String[] interest;
    private int translateNumber;
    private String translateRank;

    public String[] getInterest() {
        return interest;
    }

    public void setInterest(String[] interest) {
        this.interest = interest;
    }

    public int getTranslateNumber() {
        return translateNumber;
    }

    public void setTranslateNumber(int translateNumber) {
        this.translateNumber = translateNumber;
    }

    public String getTranslateRank() {
        return translateRank;
    }

    public void setTranslateRank(String translateRank) {
        this.translateRank = translateRank;
    }
}
