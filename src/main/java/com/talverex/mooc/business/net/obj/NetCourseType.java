/*
 * Describes a course type: a numeric type, a name, several int codes, a banner and a state. Each
 * value is stored and returned as given.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.PlatformBanner;

public class NetCourseType {

    private int type;
    private String name;
    /**
     * An int, not a string; the class never parses or formats it.
     */
    private int color;
    private int openType;
    private int displayType;
    private int layoutType;
    private PlatformBanner banner;
    /**
     * Has a getter but no setter, so only reflection, such as Gson filling private fields, can
     * make it other than 0.
     */
    private int state;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getState() {
        return state;
    }

    public PlatformBanner getBanner() {
        return banner;
    }

    public void setBanner(PlatformBanner banner) {
        this.banner = banner;
    }
}
