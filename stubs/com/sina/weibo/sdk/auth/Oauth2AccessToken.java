// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.auth.Oauth2AccessToken (not served by any
// registry): the token and uid that a Weibo authorization returns in its Bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private String token;
    private String uid;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = bundle.getString("access_token");
        accessToken.uid = bundle.getString("uid");
        return accessToken;
    }

    public boolean isSessionValid() {
        return token != null && !token.isEmpty();
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
