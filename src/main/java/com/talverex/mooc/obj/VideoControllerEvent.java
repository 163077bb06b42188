/*
 * Carries a visibility flag. The constructor unboxes a Boolean, so passing null throws
 * NullPointerException.
 */
package com.talverex.mooc.obj;

/**
 * 控制视频控制器是否显示
 */

public class VideoControllerEvent {
    public boolean visible;

    public VideoControllerEvent(Boolean visible) {
        this.visible = visible;
    }
}
