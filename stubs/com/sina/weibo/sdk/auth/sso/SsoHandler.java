// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (not served by any
// registry): there is no Weibo client or Weibo server here, so authorize() signs nobody in and
// reports an error to its listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static final String MESSAGE_UNAVAILABLE = "Weibo sign-in is not available in this build";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException(MESSAGE_UNAVAILABLE));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
