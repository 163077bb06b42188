/*
 * Builds one market row from its network object. toUi copies the header fields and turns each
 * network course into a CourseDetail through CourseDetail.toUi2. Afterwards the fields have
 * getters only.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetCourse;
import com.talverex.mooc.business.net.obj.NetCourseMarket;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a course type's market: an organisation (or list) with its courses.
 */
public class CourseMarket {
    private String id;
    private String name;
    private String iconUrl;
    private int courseNumber;
    private List<CourseDetail> data;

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

    public List<CourseDetail> getData() {
        return data;
    }

    public static CourseMarket toUi(NetCourseMarket net) {
        CourseMarket market = new CourseMarket();
        market.id = net.getId();
        market.name = net.getName();
        market.iconUrl = net.getIconUrl();
        market.courseNumber = net.getCourseNumber();
        // data always gets a fresh list, so getData is never null after toUi; a null course list
        // leaves it empty rather than null.
        market.data = new ArrayList<>();
        if (net.getCourses() != null) {
            for (NetCourse course : net.getCourses()) {
                // The courses keep the order the network list gives them.
                market.data.add(CourseDetail.toUi2(course));
            }
        }
        return market;
    }
}
