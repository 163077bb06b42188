/*
 * Holds a university's id, name, icon address, country and description, and toUi copies those five
 * values from a NetUniversity.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetUniversity;

public class University {

    private String id;
    private String name;
    private String iconUrl;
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

    public static University toUi(NetUniversity netUniversity) {
        // A null source gives null rather than an empty University, so callers of toUi must handle
        // null.
        if (netUniversity == null) {
            return null;
        }
        // Each field is copied one to one through the setters with no trimming or defaults, so a
        // null field in the source stays null here.
        University university = new University();
        university.setId(netUniversity.getId());
        university.setName(netUniversity.getName());
        university.setIconUrl(netUniversity.getIconUrl());
        university.setCountry(netUniversity.getCountry());
        university.setDesc(netUniversity.getDesc());
        return university;
    }
}
