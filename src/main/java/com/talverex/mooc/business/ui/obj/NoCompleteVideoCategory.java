/*
 * Holds one named group of short videos with an int folder state. The class only stores and
 * returns these three values through its getters and setters, with no checks or defaults.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class NoCompleteVideoCategory {

    private String name;
    private int folderState;
    private List<ShortVideo> videoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFolderState() {
        return folderState;
    }

    public void setFolderState(int folderState) {
        this.folderState = folderState;
    }

    public List<ShortVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ShortVideo> videoList) {
        this.videoList = videoList;
    }
}
