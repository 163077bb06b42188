// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest
// (not served by any registry): a request to share one message, named by its transaction.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
