/*
 * Holds one column entry. It has texts for the name, brief, icon address and action name, an int
 * action and entry id, the original data as a string, an unread flag and a map of extra values.
 * All fields are set and read through plain accessors, and nothing is parsed or derived here.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.Map;

public class TaskColumnData {

    private String name;
    private String brief;
    private String iconUrl;
    private String actionName;
    private int action;
    private int entryId;
    /**
     * Kept as an unparsed String; this class never turns it into the other fields.
     */
    private String originalData;
    private boolean unread;
    /**
     * The map passed to setAdditional is kept as given and returned by getAdditional. Its keys and
     * value types therefore depend on whoever fills it.
     */
    private Map<String, Object> additional;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getEntryId() {
        return entryId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Map<String, Object> getAdditional() {
        return additional;
    }

    public void setAdditional(Map<String, Object> additional) {
        this.additional = additional;
    }
}
