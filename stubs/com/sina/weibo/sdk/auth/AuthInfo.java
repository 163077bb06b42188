// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.AuthInfo (not served by any
// registry): the app key, redirect URL and scope of a Weibo authorization.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private String appKey;
    private String redirectUrl;
    private String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
