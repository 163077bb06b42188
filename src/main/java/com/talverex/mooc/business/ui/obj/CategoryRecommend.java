/*
 * A recommended section as the screens hold it: a tag name, an icon, sn, a refresh URL, an int
 * showType and the section's entries. It is a mutable bean with no logic.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;
import java.util.Map;

public class CategoryRecommend {

    private String tagName;
    private String iconUrl;
    private String sn;
    private String refreshUrl;
    private int showType;
    /**
     * Each entry is a loosely typed map from field name to value, so readers must cast the values
     * themselves; this class fixes no set of keys.
     */
    private List<Map<String, Object>> data;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }

    public void setRefreshUrl(String refreshUrl) {
        this.refreshUrl = refreshUrl;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }
}
