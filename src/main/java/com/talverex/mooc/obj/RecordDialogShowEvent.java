/*
 * Event carrying a single page index as a public int field.
 */
package com.talverex.mooc.obj;

/**
 * 录音弹窗出现的事件
 */

public class RecordDialogShowEvent {
    public int index;//描述页码
}
