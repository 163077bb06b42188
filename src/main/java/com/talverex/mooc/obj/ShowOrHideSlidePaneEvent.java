package com.talverex.mooc.obj;

/**
 * 展开或收起侧滑栏
 */

public class ShowOrHideSlidePaneEvent {
}
