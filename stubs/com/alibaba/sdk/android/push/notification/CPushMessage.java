// Stand-in for Alibaba Cloud Push's com.alibaba.sdk.android.push.notification.CPushMessage (not
// served by any registry): one pushed message, its id, title and content.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String messageId;
    private String title;
    private String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
