/*
 * Holds the link URL an ad opens, with a getter and setter only.
 */
package com.talverex.mooc.business.ui.obj;

public class Ad {

    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
