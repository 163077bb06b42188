/*
 * JavaBean for one course video: id, name, section number, download state and progress, playing
 * time, play progress and a last-played flag. Each accessor stores or returns a value as given,
 * with no range checks. The progress floats are therefore not clamped, and unset numbers read as
 * 0.
 */
package com.talverex.mooc.obj;

public class PgCourseVideo{

    private String videoId;
    private String videoName;
    private int videoSection;
    /**
     * Int state code; this class defines no set of allowed values and accepts any int.
     */
    private int videoDownloadState;
    private int VideoTime;
    /**
     * Stored unchecked, so nothing enforces a bound such as 0 to 1 or 0 to 100; callers agree on
     * the scale.
     */
    private float videoDownloadProgress;
    private float videoPlayProgress;
    private boolean isLastPlayed;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getVideoSection() {
        return videoSection;
    }

    public void setVideoSection(int videoSection) {
        this.videoSection = videoSection;
    }

    public int getVideoDownloadState() {
        return videoDownloadState;
    }

    public void setVideoDownloadState(int videoDownloadState) {
        this.videoDownloadState = videoDownloadState;
    }

    /**
     * The getter and setter for this field go through the capitalized field name.
     */
    public int getVideoTime() {
        return VideoTime;
    }

    public void setVideoTime(int videoTime) {
        VideoTime = videoTime;
    }

    public float getVideoDownloadProgress() {
        return videoDownloadProgress;
    }

    public void setVideoDownloadProgress(float videoDownloadProgress) {
        this.videoDownloadProgress = videoDownloadProgress;
    }

    public float getVideoPlayProgress() {
        return videoPlayProgress;
    }

    public void setVideoPlayProgress(float videoPlayProgress) {
        this.videoPlayProgress = videoPlayProgress;
    }

    /**
     * Defaults to false until setIsLastPlayed is called.
     */
    public boolean isLastPlayed() {
        return isLastPlayed;
    }

    public void setIsLastPlayed(boolean isLastPlayed) {
        this.isLastPlayed = isLastPlayed;
    }
}
