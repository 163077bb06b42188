package com.talverex.mooc.business.ui.obj;

/**
 * A download as the screens show it: the video, and how far its file has come (the states of
 * DownloadInfo).
 */
public class DownloadVideo {
    private Video video;
    private long downloadByte;
    private long totalByte;
    private int downloadState;

    public DownloadVideo(Video video, long downloadByte, long totalByte, int downloadState) {
        this.video = video;
        this.downloadByte = downloadByte;
        this.totalByte = totalByte;
        this.downloadState = downloadState;
    }

    public Video getVideo() {
        return video;
    }

    public String getVideoId() {
        return video.getId();
    }

    public String getName() {
        return video.getName();
    }

    /** The video file's URL, which names the download in the download events. */
    public String getUrl() {
        return video.getUrl();
    }

    public long getDownloadByte() {
        return downloadByte;
    }

    public void setDownloadByte(long downloadByte) {
        this.downloadByte = downloadByte;
    }

    public long getTotalByte() {
        return totalByte;
    }

    public void setTotalByte(long totalByte) {
        this.totalByte = totalByte;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
