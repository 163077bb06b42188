package com.talverex.mooc.obj;

import com.talverex.mooc.business.ui.obj.Comment;

/**
 * 新发布的主评论, for the comment lists to show at once.
 */
public class MainCommentEvent {
    private final Comment comment;

    public MainCommentEvent(Comment comment) {
        this.comment = comment;
    }

    public Comment getComment() {
        return comment;
    }
}
