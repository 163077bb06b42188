/*
 * Holds extra data from a server response: a data string and an optional PrivateLetter. The
 * PrivateLetter carries a user id, a task id and two name strings. Both top-level fields are null
 * until set.
 */
package com.talverex.mooc.obj;

/**
 * 服务器响应中的附加数据
 */

public class ToastAddition {

    private String data;
    private PrivateLetter privateLetter;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPrivateLetter(PrivateLetter privateLetter) {
        this.privateLetter = privateLetter;
    }

    public PrivateLetter getPrivateLetter() {
        return privateLetter;
    }

    /**
     * Non-static inner class, so code creating one directly needs an enclosing ToastAddition
     * instance. Its int ids read 0 until set.
     */
    public class PrivateLetter {
        private int userId;
        private int taskId;
        private String maskName;
        private String videoName;

        public String getMaskName() {
            return maskName;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getUserId() {
            return userId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }
    }
}
