// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken (not served by any registry):
// holds the app id, open id and access token of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
    private String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }
}
