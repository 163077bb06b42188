/*
 * A tag name with its list of short videos. It is a mutable bean with no logic, and the setter
 * stores the list it is given.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class HighQualityVideo {

    private String tagName;
    private List<ShortVideo> data;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<ShortVideo> getData() {
        return data;
    }

    public void setData(List<ShortVideo> data) {
        this.data = data;
    }
}
