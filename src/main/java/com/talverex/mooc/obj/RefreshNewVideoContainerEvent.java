package com.talverex.mooc.obj;

/**
 * 通过该事件更新视频容器的状态
 */

public class RefreshNewVideoContainerEvent {
}
