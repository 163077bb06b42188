package com.talverex.mooc.business.net.obj;

/**
 * A unit of a course as the server sends it, with its videos.
 */
public class NetUnit {
    private String id;
    private String name;
    private String enName;
    private java.util.List<NetVideo> videoList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public java.util.List<NetVideo> getVideoList() {
        return videoList;
    }

}
