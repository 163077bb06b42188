/*
 * Holds four int mark counts, each with a plain getter and setter. Nothing here derives totalMark
 * from the other three or keeps them consistent, so the caller must fill each one.
 */
package com.talverex.mooc.business.ui.obj;

public class MarkInfo {
    private int consumeMark;
    private int totalMark;
    private int makeMark;
    private int othersGetMark;

    public int getConsumeMark() {
        return consumeMark;
    }

    public void setConsumeMark(int consumeMark) {
        this.consumeMark = consumeMark;
    }

    public int getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(int totalMark) {
        this.totalMark = totalMark;
    }

    public int getMakeMark() {
        return makeMark;
    }

    public void setMakeMark(int makeMark) {
        this.makeMark = makeMark;
    }

    public int getOthersGetMark() {
        return othersGetMark;
    }

    public void setOthersGetMark(int othersGetMark) {
        this.othersGetMark = othersGetMark;
    }
}
