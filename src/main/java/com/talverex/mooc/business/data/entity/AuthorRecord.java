/*
 * Read-only holder of a course author's profile strings. The class declares getters only, so each
 * value reads null unless something assigns the field.
 */
package com.talverex.mooc.business.data.entity;

/**
 * A course's author as recorded on the device.
 */
public class AuthorRecord {
    private String id;
    private String name;
    private String desc;
    private String enDesc;
    private String iconUrl;
    private String jobTitle;
    private String descUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getEnDesc() {
        return enDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getDescUrl() {
        return descUrl;
    }

}
