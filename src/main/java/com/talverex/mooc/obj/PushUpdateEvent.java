package com.talverex.mooc.obj;

/**
 * 推送消息更新事件
 */

public class PushUpdateEvent {
}
