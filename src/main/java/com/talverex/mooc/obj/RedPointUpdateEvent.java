package com.talverex.mooc.obj;

/**
 * 更新红点状态
 */

public class RedPointUpdateEvent {
}
