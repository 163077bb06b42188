/*
 * Signs a user in through Weibo single sign-on, then fetches that user's profile. The constructor
 * prepares the app's authorization info and requested scope. login starts authorization and, on a
 * valid token, reports the token and uid. It then issues an asynchronous GET to the users/show
 * endpoint and reports the JSON reply parsed into NetWeiBoResult. The host Activity must forward
 * its onActivityResult here after login, since authorization only completes through that callback;
 * before login the forwarding does nothing.
 */
package com.midero.usermodule.business.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.midero.usermodule.business.util.Constant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class WeiBoLogin {
    private Activity mActivity;
    private SsoHandler mSsoHandler;
    private AuthInfo mAuthInfo;
    /**
     * Only the endpoint; the source, access_token and uid query parameters are appended to a copy
     * on each successful login, so this field stays unchanged.
     */
    private String url = "https://api.weibo.com/2/users/show.json";

    public WeiBoLogin(Activity activity) {
        mActivity = activity;
        mAuthInfo = new AuthInfo(mActivity, Constant.WEI_BO_APP_KEY, Constant.WEI_BO_APP_URL,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }

    public void login(final WeiBoListener listener) {
        // Kept in the field so onActivityResult can hand the activity result to it; each login
        // call replaces the previous handler.
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        if (null != mSsoHandler) {
            mSsoHandler.authorize(new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
                    // A null token or an invalid session is reported through onWeiBoLoginError.
                    if (token != null) {
                        if (token.isSessionValid()) {
                            // Reported before the profile request starts, so the caller can use
                            // the token even if the later lookup fails.
                            listener.onWeiBoLogin(token.getToken(), token.getUid());
                            StringBuffer sb = new StringBuffer(url);
                            try {
                                // Token and uid are URL-encoded as UTF-8 so characters such as &
                                // or = cannot break the query string; with uid 123 the URL ends in
                                // ?source=KEY&access_token=TOKEN&uid=123.
                                sb.append("?").append("source=").append(Constant.WEI_BO_APP_KEY)
                                        .append("&access_token=").append(URLEncoder.encode(token.getToken(), "UTF-8"))
                                        .append("&uid=").append(URLEncoder.encode(token.getUid(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                Logger.log(e);
                                listener.onWeiBoGetInfoError(e.getMessage());
                            }
                            // the full request URL carries the access token, so only the endpoint is logged
                            Logger.d("onWeiBoLogin getUser info:" + url);
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.get(sb.toString(), new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                    Gson gson = new Gson();
                                    // The body is decoded with the platform default charset and
                                    // mapped by Gson onto NetWeiBoResult; a body that is not valid
                                    // JSON makes fromJson throw inside this callback.
                                    NetWeiBoResult weiBoResult = gson.fromJson(new String(bytes), NetWeiBoResult.class);
                                    listener.onWeiBoGetInfo(weiBoResult);
                                }

                                @Override
                                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                    Logger.log(throwable);
                                    // Both network errors and non-2xx responses arrive here; only
                                    // the throwable's message reaches the listener.
                                    listener.onWeiBoGetInfoError(throwable.getMessage());
                                }
                            });
                        } else {
                            listener.onWeiBoLoginError("Weibo authorization failed");
                        }
                    } else {
                        listener.onWeiBoLoginError("Weibo authorization failed");
                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    Logger.log(e);
                    // SDK errors during authorization are reported as login errors, not info
                    // errors.
                    listener.onWeiBoLoginError(e.getMessage());
                }

                @Override
                public void onCancel() {
                    listener.onWeiBoLoginCancel();
                }
            });
        } else {
            Logger.error("Please setWeiboAuthInfo(...) for first");
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Login outcomes and profile outcomes use separate methods: after onWeiBoLogin, the profile
     * result still follows as onWeiBoGetInfo or onWeiBoGetInfoError.
     */
    public interface WeiBoListener {
        void onWeiBoLogin(String token, String uid);

        void onWeiBoLoginCancel();

        void onWeiBoLoginError(String error);

        void onWeiBoGetInfo(NetWeiBoResult info);

        void onWeiBoGetInfoError(String error);

    }
}
