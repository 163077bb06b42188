/*
 * Groups a video's share count with two subtitle descriptors, a base one and an extra one, both
 * null until set.
 */
package com.talverex.mooc.business.ui.obj;

public class VideoExtInfo {

    /**
     * Starts at -1, so an object whose count was never set reports -1 rather than 0.
     */
    private int shareNumber = -1;
    private VideoSubtitleInfo baseSrt;
    private VideoSubtitleInfo extSrt;

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public VideoSubtitleInfo getBaseSrt() {
        return baseSrt;
    }

    public void setBaseSrt(VideoSubtitleInfo baseSrt) {
        this.baseSrt = baseSrt;
    }

    public VideoSubtitleInfo getExtSrt() {
        return extSrt;
    }

    public void setExtSrt(VideoSubtitleInfo extSrt) {
        this.extSrt = extSrt;
    }
}
