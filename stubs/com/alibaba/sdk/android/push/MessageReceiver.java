// Stand-in for Alibaba Cloud Push's com.alibaba.sdk.android.push.MessageReceiver (not served by
// any registry): the BroadcastReceiver that the app's push receivers extend. A broadcast with
// ACTION_MESSAGE carries one pushed message in its extras (EXTRA_MESSAGE_ID, EXTRA_TITLE,
// EXTRA_CONTENT); the receiver hands it to onMessage.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }
}
