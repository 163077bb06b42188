/*
 * Callback pair for loading short-video comments: onSuccess receives the PgShortVideoComment list,
 * and onFailed receives a message.
 */
package com.talverex.mooc.discussbusiness.listener;

import com.talverex.mooc.discussbusiness.core.native_obj.PgShortVideoComment;

import java.util.List;

public interface OnGetShortVideoCommentsListener {
    public void onFailed(String message);

    public void onSuccess(List<PgShortVideoComment> pgShortVideoCommentList);

}
