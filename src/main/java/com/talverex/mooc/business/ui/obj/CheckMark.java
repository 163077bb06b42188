/*
 * A mark on one subtitle item of a video: the video and subtitle item ids, a start and end time,
 * and text content. The setters accept any values, and nothing ties endTime to startTime.
 */
package com.talverex.mooc.business.ui.obj;

public class CheckMark {

    private String videoId;
    private String subtitleItemId;
    private long startTime;
    private long endTime;
    private String content;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSubtitleItemId() {
        return subtitleItemId;
    }

    public void setSubtitleItemId(String subtitleItemId) {
        this.subtitleItemId = subtitleItemId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
