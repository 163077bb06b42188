/*
 * Holds one course type for the UI, built from a network NetCourseType by the static toMe factory,
 * which copies each field across. The int constants give the codes meant for type, openType,
 * displayType and layoutType, but nothing in this class checks that a stored value is one of them.
 * state has no setter, so toMe is the only shown way to set it.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetCourseType;

public class CourseType {

    /**
     * Codes for the type field, numbered 1 to 3.
     */
    public static final int TYPE_OCW = 1;
    public static final int TYPE_MINI = 2;
    public static final int TYPE_COURSERA = 3;


    /**
     * openType, displayType and layoutType each use their own code set starting at 1, so the value
     * 1 means a different thing in each field.
     */
    public static final int OPEN_TYPE_COURSE = 1;
    public static final int OPEN_TYPE_MINI = 2;

    public static final int DISPLAY_TYPE_COURSE = 1;
    public static final int DISPLAY_TYPE_MINI = 2;

    public static final int LAYOUT_TYPE_SLIDE = 1;
    public static final int LAYOUT_TYPE_FLOW = 2;


    private int type;
    private String name;
    private int color;
    private int openType;
    private int displayType;
    private int layoutType;
    private PlatformBanner banner;
    /** 1 when the course type is open: it gets a tab. */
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

    /**
     * type must be non-null, since its getters are called at once. state is written directly
     * because the class gives it no setter.
     */
    public static CourseType toMe(NetCourseType type) {
        CourseType result = new CourseType();
        result.setType(type.getType());
        result.setName(type.getName());
        result.setColor(type.getColor());
        result.setOpenType(type.getOpenType());
        result.setDisplayType(type.getDisplayType());
        result.setLayoutType(type.getLayoutType());
        result.setBanner(type.getBanner());
        result.state = type.getState();
        return result;
    }
}
