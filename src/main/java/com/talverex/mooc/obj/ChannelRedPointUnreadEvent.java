package com.talverex.mooc.obj;

/**
 * 研习圈栏目红点状态更新
 */

public class ChannelRedPointUnreadEvent {
}
