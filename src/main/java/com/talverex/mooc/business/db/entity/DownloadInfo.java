package com.talverex.mooc.business.db.entity;

/**
 * One download as the download store keeps it: the video, its file's URL and local path, the
 * bytes so far and in all, and its state (0 none, 2 finished, 3 downloading, 4 paused, 5 failed,
 * 6 queued, 7 preparing).
 */
public class DownloadInfo {
    private String videoId;
    private String url;
    private String path;
    private long downloadByte;
    private long totalByte;
    private int downloadState;
    /** The video itself (a business.ui.obj.Video) as JSON. */
    private String video;

    public DownloadInfo(String videoId, String url, String path, long downloadByte, long totalByte, int downloadState, String video) {
        this.videoId = videoId;
        this.url = url;
        this.path = path;
        this.downloadByte = downloadByte;
        this.totalByte = totalByte;
        this.downloadState = downloadState;
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getDownloadByte() {
        return downloadByte;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getVideo() {
        return video;
    }
}
