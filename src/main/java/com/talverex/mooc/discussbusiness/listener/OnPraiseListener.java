/*
 * Callback pair for a praise action: onSuccess carries no data, and onFailed carries a message.
 */
package com.talverex.mooc.discussbusiness.listener;

public interface OnPraiseListener {
    public void onSuccess();

    public void onFailed(String failMess);

}
