// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.constant.WBConstants (not served by any
// registry): the outcome codes of a share request.
package com.sina.weibo.sdk.constant;

public class WBConstants {
    public static class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;
    }
}
