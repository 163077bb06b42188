/*
 * Layout data for a welcome screen: two image URL strings, text and date positions and a publish
 * time, all read and written through plain accessors.
 */
package com.talverex.mooc.business.net.obj;

public class NetWelcome {

    private String textImgUrl;
    private String backgroundImgUrl;

    //相对底部的高度
    private int textMarginBottom;
    private int textMarginLeft;

    //当前日期距离文本底部的边距
    private int dateMarginText;
    private int dateMarginLeft;


    //发布时间
    private long pubTime;

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public String getTextImageUrl() {
        return textImgUrl;
    }

    public void setTextImageUrl(String url) {
        textImgUrl = url;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String url) {
        backgroundImgUrl = url;
    }

    /**
     * The title position accessors map onto the margin fields: X reads textMarginLeft and Y reads
     * textMarginBottom, a distance from the bottom rather than from the top.
     */
    public int getTitleX() {
        return textMarginLeft;
    }

    public void setTitleX(int x) {
        textMarginLeft = x;
    }

    public int getTitleY() {
        return textMarginBottom;
    }

    public void setTitleY(int y) {
        this.textMarginBottom = y;
    }

    public int getDateX() {
        return dateMarginLeft;
    }

    public void setDateX(int x) {
        dateMarginLeft = x;
    }

    /**
     * Date Y is dateMarginText, an offset relative to the text rather than an absolute coordinate.
     */
    public int getDateY() {
        return dateMarginText;
    }

    public void setDateY(int y) {
        dateMarginText = y;
    }
}
