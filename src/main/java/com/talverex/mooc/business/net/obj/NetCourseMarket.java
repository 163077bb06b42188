package com.talverex.mooc.business.net.obj;

/**
 * One row of a course type's market as the server sends it: an organisation (or list) with its courses.
 */
public class NetCourseMarket {
    private String id;
    private String name;
    private String iconUrl;
    private int courseNumber;
    private java.util.List<NetCourse> courses;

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

    public java.util.List<NetCourse> getCourses() {
        return courses;
    }

}
