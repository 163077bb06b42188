package com.talverex.mooc.obj;

/**
 * 字幕发生改变
 */
public class SubtitleChangedEvent {
}
