/*
 * Event wrapping a single View reference, passed at construction and read from the public field.
 */
package com.talverex.mooc.obj;

import android.view.View;

/**
 * 转发View点击的事件
 */
public class ViewClickEvent {
    public View view;

    public ViewClickEvent(View view) {
        this.view = view;
    }
}
