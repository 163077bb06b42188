// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (not served by any registry): there is no
// QQ client or QQ server here, so login() signs nobody in and shareToQQ() shares nothing; both
// report an error to their listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final int ERROR_UNAVAILABLE = -6;
    public static final String MESSAGE_UNAVAILABLE = "QQ sign-in is not available in this build";
    public static final String MESSAGE_SHARE_UNAVAILABLE = "QQ share is not available in this build";

    private QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    /** Ends the session: the token is cleared. */
    public void logout(Context context) {
        mToken.setAccessToken(null, null);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE, null));
        return ERROR_UNAVAILABLE;
    }

    /** There is no QQ client to share through, so the listener gets an error. */
    public int shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, MESSAGE_SHARE_UNAVAILABLE, null));
        return ERROR_UNAVAILABLE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }
}
