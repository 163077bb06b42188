package com.talverex.mooc.obj;

/**
 * 任务的删除和修改
 */

public class TaskOperateEvent {
}
