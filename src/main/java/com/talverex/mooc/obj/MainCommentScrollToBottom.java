package com.talverex.mooc.obj;

/**
 * 评论列表滑动到最底部
 */

public class MainCommentScrollToBottom {
}
