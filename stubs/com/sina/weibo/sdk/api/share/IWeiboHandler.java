// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboHandler (not served by any
// registry): Response receives the outcome of a share request.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
