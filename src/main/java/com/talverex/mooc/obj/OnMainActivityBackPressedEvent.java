/*
 * Event carrying a course id as a public mutable field, null unless set.
 */
package com.talverex.mooc.obj;

/**
 * 主页按下返回键时的事件
 */

public class OnMainActivityBackPressedEvent {

    public String courseId;

}
