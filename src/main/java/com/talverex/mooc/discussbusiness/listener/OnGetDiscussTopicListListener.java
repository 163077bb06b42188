/*
 * Callback pair for loading a list of discussion topics: onGetSuccess receives the TopicObj list,
 * and onFailed receives a message.
 */
package com.talverex.mooc.discussbusiness.listener;

import com.talverex.mooc.discussbusiness.core.native_obj.TopicObj;

import java.util.List;

public interface OnGetDiscussTopicListListener {
    public void onFailed(String message);

    public void onGetSuccess(List<TopicObj> discussTopicList);

}
