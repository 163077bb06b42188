package com.talverex.mooc.message.fragment;

import com.talverex.mooc.business.ui.obj.Comment;

/**
 * The name a private message or thread is shown under: its writer's nickname.
 */
public class CommentNameHelper {

    public static String getName(Comment comment) {
        return comment.getUser() == null || comment.getUser().getNickname() == null ? "" : comment.getUser().getNickname();
    }
}
