/*
 * Callback pair for loading a topic's replies: onGetSuccess receives the ReplyObj list, and
 * onFailed receives a message.
 */
package com.talverex.mooc.discussbusiness.listener;

import com.talverex.mooc.discussbusiness.core.native_obj.ReplyObj;

import java.util.List;

public interface OnGetTopicReplyListListener {
    public void onFailed(String failMess);

    public void onGetSuccess(List<ReplyObj> replyObjList);

}
