// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse (not served by any
// registry): the outcome of a share request, one of WBConstants.ErrorCode.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
