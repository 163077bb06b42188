/*
 * Copies a network banner's image URL and content into a UI object through toUi. After that the
 * fields are only read.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.net.obj.NetBanner;

/**
 * A banner: its image and the link it opens.
 */
public class Banner {
    private String imgUrl;
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * net must not be null; both values are copied as given, nulls included.
     */
    public static Banner toUi(NetBanner net) {
        Banner banner = new Banner();
        banner.imgUrl = net.getImgUrl();
        banner.content = net.getContent();
        return banner;
    }
}
