/*
 * A comment as the screens pass it between each other: plain fields plus Parcelable support. The
 * Parcel constructor and writeToParcel read and write the same fields in the same order, so a new
 * field must be added at the same position in both. The two User fields travel as JSON strings
 * through Gson.
 */
package com.talverex.mooc.business.ui.obj;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.midero.usermodule.business.dao.User;

/**
 * A comment, topic or reply. It travels between screens as a Parcelable; its writer is kept as
 * JSON in the parcel.
 */
public class Comment implements Parcelable {

    private String id;
    private String parentId;
    private String targetId;
    private String targetName;
    private int targetType;
    private String courseId;
    private String content;
    private String additional;
    private String reason;
    /**
     * Sent in the parcel as Gson JSON; null is written as a null string and read back as null.
     */
    private User user;
    /** The user a private chat thread is written to. */
    private User targetUser;
    private int upCount;
    private int replyCount;
    private boolean praised;
    private long creatingTime;
    private long updateTime;
    private int solveState;
    private int floor;

    public Comment() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so a mismatch shifts every later value.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        targetId = in.readString();
        targetName = in.readString();
        targetType = in.readInt();
        courseId = in.readString();
        content = in.readString();
        additional = in.readString();
        reason = in.readString();
        String userJson = in.readString();
        // A null JSON string means there was no user, so Gson is not called and the field stays
        // null.
        user = userJson == null ? null : new Gson().fromJson(userJson, User.class);
        String targetUserJson = in.readString();
        targetUser = targetUserJson == null ? null : new Gson().fromJson(targetUserJson, User.class);
        upCount = in.readInt();
        replyCount = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        praised = in.readByte() != 0;
        creatingTime = in.readLong();
        updateTime = in.readLong();
        solveState = in.readInt();
        floor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(targetId);
        dest.writeString(targetName);
        dest.writeInt(targetType);
        dest.writeString(courseId);
        dest.writeString(content);
        dest.writeString(additional);
        dest.writeString(reason);
        // Writing the User as JSON means User need not be Parcelable; the Parcel constructor
        // rebuilds it with Gson.
        dest.writeString(user == null ? null : new Gson().toJson(user));
        dest.writeString(targetUser == null ? null : new Gson().toJson(targetUser));
        dest.writeInt(upCount);
        dest.writeInt(replyCount);
        dest.writeByte((byte) (praised ? 1 : 0));
        dest.writeLong(creatingTime);
        dest.writeLong(updateTime);
        dest.writeInt(solveState);
        dest.writeInt(floor);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds CREATOR by name to rebuild a Comment from a parcel, so it must stay public
     * static final.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            // Used when a parcel holds an array of comments; the new array's slots start as null.
            return new Comment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * There is no setter for targetUser; in this class only the Parcel constructor assigns it.
     */
    public User getTargetUser() {
        return targetUser;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public long getCreatingTime() {
        return creatingTime;
    }

    public void setCreatingTime(long creatingTime) {
        this.creatingTime = creatingTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSolveState() {
        return solveState;
    }

    public void setSolveState(int solveState) {
        this.solveState = solveState;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
