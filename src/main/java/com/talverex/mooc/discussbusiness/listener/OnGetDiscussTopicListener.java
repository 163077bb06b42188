/*
 * Callback pair for loading a single discussion topic: onSuccess receives one TopicObj, and
 * onFailed receives a message.
 */
package com.talverex.mooc.discussbusiness.listener;

import com.talverex.mooc.discussbusiness.core.native_obj.TopicObj;

public interface OnGetDiscussTopicListener {
    public void onFailed(String message);

    public void onSuccess(TopicObj topicObj);
}
