/*
 * Holds one video of a course: ids and names, a brief, a size, addresses, counts, a publish time
 * and a nested NetTranslateInfo. Each has a plain getter and setter that store the value
 * unchanged.
 */
package com.talverex.mooc.business.net.obj;

public class NetVideo {

    private String id;
    /**
     * Stored as given; nothing here keeps indexes unique or in order across the videos of a unit.
     */
    private int index;
    private String name;
    private String enName;
    private String brief;
    /**
     * A long, so sizes past the int limit of 2147483647 still fit.
     */
    private long size;
    private String url;
    private String coverUrl;
    /**
     * An int whose unit the class never converts; whatever value is set is returned as is.
     */
    private int durationHour;
    private int collectingNumber;
    /**
     * A string rather than a time value, so no parsing or ordering happens here.
     */
    private String publishedTime;
    /**
     * Returned as the same instance that was set, so changing it through one video changes what
     * getTranslateInfo returns.
     */
    private NetTranslateInfo translateInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public int getCollectingNumber() {
        return collectingNumber;
    }

    public void setCollectingNumber(int collectingNumber) {
        this.collectingNumber = collectingNumber;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public NetTranslateInfo getTranslateInfo() {
        return translateInfo;
    }

    public void setTranslateInfo(NetTranslateInfo translateInfo) {
        this.translateInfo = translateInfo;
    }
}
