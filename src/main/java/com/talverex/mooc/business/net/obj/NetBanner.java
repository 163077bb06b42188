package com.talverex.mooc.business.net.obj;

/**
 * A banner as the server sends it.
 */
public class NetBanner {
    private String imgUrl;
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

}
