package com.talverex.mooc.obj;

/**
 * 评论红点状态更新
 */

public class CommentRedPointUpdateEvent {
}
