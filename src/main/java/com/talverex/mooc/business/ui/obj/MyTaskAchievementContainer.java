/*
 * Groups a list of MyTaskAchievement entries with one link URL. setData stores the given list
 * itself, so later changes to that list show through getData.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class MyTaskAchievementContainer {
    private List<MyTaskAchievement> data;
    private String linkUrl;

    public List<MyTaskAchievement> getData() {
        return data;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setData(List<MyTaskAchievement> data) {
        this.data = data;
    }
}
