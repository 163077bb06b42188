package com.talverex.mooc.business.net.obj;

/**
 * The server's answer to GetCoursePreviewImages: the addresses of a course's preview images.
 */
public class NetGetCoursePreviewImages {
    private NetResult result;
    private String[] data;

    public NetResult getResult() {
        return result;
    }

    public String[] getData() {
        return data;
    }
}
