/*
 * Callback pair for deleting a topic or a reply: onSuccess carries no data, and onFailed carries a
 * reason.
 */
package com.talverex.mooc.discussbusiness.listener;

public interface OnDeleteTopicOrReplyListener {
    public void onSuccess();
    public void onFailed(String reason);
}
