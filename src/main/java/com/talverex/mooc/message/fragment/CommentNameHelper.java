package com.talverex.mooc.message.fragment;

import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.business.ui.obj.Comment;

/**
 * The name a private message or thread is shown under: its writer's nickname.
 */
public class CommentNameHelper {

    public static String getName(Comment comment) {
        return comment.getUser() == null || comment.getUser().getNickname() == null ? "" : comment.getUser().getNickname();
    }

    /** The name a private chat thread is shown under: the other person's, its target's for the user's own threads. */
    public static String getThreadName(Comment thread) {
        return isOwnThread(thread) ? thread.getTargetUser().getNickname() : getName(thread);
    }

    /** Whether the user started the private chat thread (its other person is then its target). */
    public static boolean isOwnThread(Comment thread) {
        return thread.getUser() != null && UserModule.getInstance().getUser().getUsername().equals(thread.getUser().getUsername());
    }
}
