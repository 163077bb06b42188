// Stand-in for the QQ SDK's com.tencent.connect.UserInfo (not served by any registry): there is
// no QQ server here, so getUserInfo() reports an error to its listener.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(Tencent.ERROR_UNAVAILABLE, Tencent.MESSAGE_UNAVAILABLE, null));
    }
}
