/*
 * Holds a title, summary, image URL and share URL; each setter stores its argument as given and
 * each getter returns it, null until set.
 */
package com.talverex.mooc.obj;

public class ShareInfo {

    /**
     * No field is checked, so an empty or null value passes through unchanged.
     */
    private String title;
    private String summary;
    private String imageUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
