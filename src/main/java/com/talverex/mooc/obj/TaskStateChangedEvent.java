package com.talverex.mooc.obj;

/**
 * 下载任务状态发生改变
 */

public class TaskStateChangedEvent {
}
