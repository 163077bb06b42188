package com.talverex.mooc.business.net.obj;

/**
 * A course category of the market as the server sends it.
 */
public class NetCategory {
    private String id;
    private String name;
    private String iconUrl;
    private int courseNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

}
