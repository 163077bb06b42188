/*
 * Callback pair for posting a short-video comment: onSuccess carries no data, and onFailed carries
 * a message.
 */
package com.talverex.mooc.discussbusiness.listener;

public interface OnPutShortVideoCommentListener {
    public void onSuccess();

    public void onFailed(String opFailedMess);
}
