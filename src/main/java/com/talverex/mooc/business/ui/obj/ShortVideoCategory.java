/*
 * Describes one short video category by id, name and icon address, plus an int page type and a
 * boolean lock state. All five fields are plain get and set pairs.
 */
package com.talverex.mooc.business.ui.obj;

public class ShortVideoCategory {

    private String id;
    private String name;
    private String iconUrl;
    private int pageType;
    /**
     * False until setLockState(true) is called, since Java defaults booleans to false.
     */
    private boolean lockState;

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

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean isLockState() {
        return lockState;
    }

    public void setLockState(boolean lockState) {
        this.lockState = lockState;
    }
}
