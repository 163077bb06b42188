/*
 * The UI form of a course category, built from its network object by toUi. Once toUi returns, the
 * fields have getters only, so a Category does not change after it is made.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetCategory;

/**
 * A course category of a course type's market, with its number of courses.
 */
public class Category {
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

    /**
     * Each field is copied one for one. A null net throws NullPointerException at the first getter
     * call.
     */
    public static Category toUi(NetCategory net) {
        Category category = new Category();
        category.id = net.getId();
        category.name = net.getName();
        category.iconUrl = net.getIconUrl();
        category.courseNumber = net.getCourseNumber();
        return category;
    }
}
