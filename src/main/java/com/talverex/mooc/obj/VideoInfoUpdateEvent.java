/*
 * Event carrying one content string, null unless assigned.
 */
package com.talverex.mooc.obj;

/**
 * 视频信息有所变化后，发此事件
 */

public class VideoInfoUpdateEvent {

    public String content;

}
