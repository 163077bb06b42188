package com.talverex.mooc.obj;

/**
 * 课程订阅状态发生改变
 */

public class SubscribeChangedEvent {
}
