package com.talverex.mooc.util;

/**
 * Addresses of images at the size they are shown: the server's image address with the wanted
 * width (and height) as query parameters, so a large cover is not loaded for a small view.
 */
public class ImageUrlUtil {

    /** The image at the given width; a null or empty address is returned as it is. */
    public static String getResizedUrl(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "w=" + width;
    }

    /** The image at the given width and height. */
    public static String getResizedUrl(String url, int width, int height) {
        String sized = getResizedUrl(url, width);
        return sized == null || sized.isEmpty() ? sized : sized + "&h=" + height;
    }
}
