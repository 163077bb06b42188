/*
 * Pairs an image address with a banner address as two plain strings, each null until its setter is
 * called.
 */
package com.talverex.mooc.business.ui.obj;

public class PlatformBanner {

    private String imgUrl;
    private String bannerUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
