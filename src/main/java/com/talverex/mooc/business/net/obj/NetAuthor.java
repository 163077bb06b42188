/*
 * Holds six string fields describing an author, each with a plain getter and setter and no checks.
 * Any field left unset stays null.
 */
package com.talverex.mooc.business.net.obj;

public class NetAuthor {

    private String id;
    private String name;
    private String desc;
    /**
     * Kept apart from desc; the class never fills one from the other, so each must be set on its
     * own.
     */
    private String enDesc;
    private String iconUrl;
    private String jobTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnDesc() {
        return enDesc;
    }

    public void setEnDesc(String enDesc) {
        this.enDesc = enDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
}
