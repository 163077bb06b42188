/*
 * Holds a university's id, name, icon address, country and description as plain strings with
 * getters and setters and no checks.
 */
package com.talverex.mooc.business.net.obj;

public class NetUniversity {

    private String id;
    private String name;
    private String iconUrl;
    /**
     * A free string; nothing here limits it to a code list or a format.
     */
    private String country;
    private String desc;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
