package com.talverex.mooc.obj;

/**
 * 字幕配置状态发生改变时，发此事件
 */

public class SubtitleConfigUpdateEvent {
}
