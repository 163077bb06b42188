package com.talverex.mooc.business.data.entity;

/**
 * A collected video as the collection store keeps it: the video, its course and when it was
 * collected.
 */
public class CollectionRecord {
    private String videoId;
    private String courseId;
    private long collectionTime;

    public CollectionRecord(String videoId, String courseId, long collectionTime) {
        this.videoId = videoId;
        this.courseId = courseId;
        this.collectionTime = collectionTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getCollectionTime() {
        return collectionTime;
    }
}
