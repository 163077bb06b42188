/*
 * Handles both directions of the WeChat SDK. onCreate registers the app id; with "fromLogin" it
 * sends a sign-in request and finishes, otherwise it, like onNewIntent, passes the intent to the
 * SDK, which calls onReq or onResp. A successful sign-in answer starts fetchUserInfo, which chains
 * two HTTP calls (code to access token and openid, then token to profile) and broadcasts the
 * profile's bytes; every failure, including the user cancelling, ends in the cancel broadcast. The
 * activity finishes only at the end of that chain, or at once on the other paths.
 */
package com.talverex.mooc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.goyourfly.log.Logger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.midero.usermodule.business.util.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The screen WeChat answers to. Started with "fromLogin" it asks WeChat for a sign-in; WeChat's
 * answer comes back here: a sign-in answer is turned into the user's WeChat profile (SecondResult)
 * and broadcast to the login screen, a share answer is broadcast to the share screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Only the login result is limited to this package and a permission; the cancel and share
     * broadcasts carry neither.
     */
    private static final String BROADCAST_LOGIN_RESULT = "com.talverex.mooc.weixinloginresult";
    private static final String BROADCAST_LOGIN_CANCEL = "com.aigo.usermodule.login_cancel";
    private static final String BROADCAST_SHARE_RESULT = "com.talverex.mooc.BROADCAST_WX_RESULT";
    /**
     * Base of WeChat's OAuth endpoints; the two calls append "/oauth2/access_token" and
     * "/userinfo".
     */
    private static final String WEI_XIN_API = "https://api.weixin.qq.com/sns";

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, Constant.WEI_XIN_APP_ID);
        // Registering comes before any sendReq, which uses the registered app id.
        mApi.registerApp(Constant.WEI_XIN_APP_ID);
        if (getIntent().getBooleanExtra("fromLogin", false)) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            // When the SDK reports the request was not sent, the login screen hears a cancel
            // instead of waiting for an answer that will not come.
            if (!mApi.sendReq(req)) {
                Logger.d("WeiXin auth request not sent");
                sendBroadcast(new Intent(BROADCAST_LOGIN_CANCEL));
                setResult(RESULT_CANCELED);
            }
            // Finishes right after sending; WeChat's answer arrives later as a new intent to this
            // activity.
            finish();
            return;
        }
        // handleIntent returns false for an intent that does not come from WeChat, and such an
        // activity closes without showing anything.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent rather than the one that started the
        // activity.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Any code other than ERR_OK, such as a cancelled or denied sign-in, falls through to
            // the cancel broadcast.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                fetchUserInfo(((SendAuth.Resp) resp).code);
                return;
            }
            sendBroadcast(new Intent(BROADCAST_LOGIN_CANCEL));
        } else {
            Bundle bundle = new Bundle();
            // Share answers are copied into a Bundle with toBundle and sent under "onResp", so the
            // receiver can rebuild the response.
            resp.toBundle(bundle);
            Intent intent = new Intent(BROADCAST_SHARE_RESULT);
            intent.putExtra("onResp", bundle);
            sendBroadcast(intent);
        }
        finish();
    }

    /**
     * The code from the sign-in answer is exchanged for an access token and openid, which the
     * second call uses to get the profile; the same client serves both calls.
     */
    private void fetchUserInfo(String code) {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("appid", Constant.WEI_XIN_APP_ID);
        params.put("secret", Constant.WEI_XIN_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        client.get(WEI_XIN_API + "/oauth2/access_token", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                try {
                    // A reply without "access_token" or "openid" throws JSONException and ends in
                    // loginFailed.
                    JSONObject token = new JSONObject(new String(bytes, "UTF-8"));
                    RequestParams params = new RequestParams();
                    params.put("access_token", token.getString("access_token"));
                    params.put("openid", token.getString("openid"));
                    client.get(WEI_XIN_API + "/userinfo", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int status, Header[] headers, byte[] bytes) {
                            Intent intent = new Intent(BROADCAST_LOGIN_RESULT);
                            intent.setPackage(getPackageName());
                            // The profile reply's body is broadcast as raw bytes, unparsed.
                            intent.putExtra("result", bytes);
                            sendBroadcast(intent, "com.talverex.mooc.permission.WEIXIN_LOGIN_RESULT");
                            finish();
                        }

                        @Override
                        public void onFailure(int status, Header[] headers, byte[] bytes, Throwable throwable) {
                            // A failed profile call ends the same way as a failed token call.
                            loginFailed(throwable);
                        }
                    });
                } catch (JSONException | UnsupportedEncodingException e) {
                    loginFailed(e);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] bytes, Throwable throwable) {
                loginFailed(throwable);
            }
        });
    }

    private void loginFailed(Throwable throwable) {
        // Logs the cause, then sends the same cancel broadcast a user cancel sends, so the login
        // screen handles both alike.
        Logger.error("WeiXin login failed", throwable);
        sendBroadcast(new Intent(BROADCAST_LOGIN_CANCEL));
        finish();
    }

    /**
     * The WeChat user's profile (the answer to the second request of the sign-in).
     */
    public static class SecondResult {
        /**
         * Nothing in this class fills these fields; sex is an int.
         */
        public String openid;
        public String nickname;
        public int sex;
        public String city;
        public String headimgurl;
        public String unionid;
    }
}
