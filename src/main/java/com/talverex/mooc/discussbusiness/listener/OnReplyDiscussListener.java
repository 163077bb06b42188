/*
 * Callback pair for replying in a discussion: onSuccess carries no data, and onFailed carries a
 * reason.
 */
package com.talverex.mooc.discussbusiness.listener;

public interface OnReplyDiscussListener {
    public void onSuccess();
    public void onFailed(String reason);
}
