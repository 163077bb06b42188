/*
 * Callback pair for creating a discussion topic: onSuccess receives the parsed server response,
 * and onFailed receives a message.
 */
package com.talverex.mooc.discussbusiness.listener;

import com.talverex.mooc.discussbusiness.core.net_obj.NetGetCreateDiscussTopic;

public interface OnCreateDiscussTopicListener {
    public void onSuccess(NetGetCreateDiscussTopic netGetCreateDiscussTopic);
    public void onFailed(String failedMess);

}
