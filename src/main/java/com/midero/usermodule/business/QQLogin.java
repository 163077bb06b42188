/*
 * Runs the Tencent SDK's QQ login in two steps. loginQQ starts authorization; when it completes,
 * the token and openid from the reply are stored on the Tencent instance and a user-info request
 * follows. The profile reply becomes a NetUserObject with nickname, large avatar URL and sex.
 * Every outcome of both steps is reported through QQLoginListener, and the host Activity must pass
 * its onActivityResult through so the SDK can deliver the login result.
 */
package com.midero.usermodule.business;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.midero.usermodule.business.net.obj.NetUserObject;
import com.midero.usermodule.business.util.Constant;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录帮助类
 */
public class QQLogin {
    private Activity mActivity;
    /**
     * Created in the constructor from the app id; after a completed login it holds the openid and
     * access token that the user-info step reads.
     */
    private Tencent mQQAuth;
    /**
     * Set by loginQQ. Both callback objects call it without a null check, so loginQQ must run
     * before any result is delivered.
     */
    private QQLoginListener loginListener;

    /**
     * 实现qq登录的回调
     */
    private IUiListener loginUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // onLoginSuccess fires before the reply is parsed, so a caller can receive login
            // success followed by onLoginFail when a field is missing.
            loginListener.onLoginSuccess();
            Logger.log("登录成功：" + response.toString());
            Logger.log("登录成功2：" + mQQAuth.getQQToken() + "," + mQQAuth.getOpenId());
            try {
                JSONObject obj = new JSONObject(response.toString());
                // getString throws JSONException when access_token, expires_in or openid is
                // absent, and the catch below turns that into onLoginFail.
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                String openId = obj.getString("openid");
                //如果openId不为空
                if (openId != null) {
                    Logger.log("获取用户信息");
                    // The openid and token are set on mQQAuth first because UserInfo is built from
                    // mQQAuth.getQQToken().
                    mQQAuth.setOpenId(openId);
                    mQQAuth.setAccessToken(accessToken, expires);
                    UserInfo info = new UserInfo(mActivity, mQQAuth.getQQToken());
                    info.getUserInfo(getUserInfoIuiListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginListener.onLoginFail(e.getLocalizedMessage());
            }
        }

        @Override
        public void onError(UiError uiError) {
            Logger.log("登录失败 result:" + uiError.toString());
            // Gson serializes the UiError so the caller receives all of its fields as one JSON
            // string.
            loginListener.onLoginFail(new Gson().toJson(uiError));
        }

        @Override
        public void onCancel() {
            Logger.log("取消登录");
            loginListener.onLoginCancel();
        }
    };
    /**
     * 取得用户信息的回调函数
     */
    private final IUiListener getUserInfoIuiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Logger.log("获取用户信息：" + new Gson().toJson(response));
            try {
                // A null or empty reply skips parsing and reports a fixed empty-info message
                // through onGetUserInfoFail.
                if (null != response && !response.toString().isEmpty()) {
                    JSONObject obj = new JSONObject(response.toString());
                    // Only ret 0 counts as success. Any other code is reported as "ret,msg", so
                    // ret 1 with msg "x" gives "1,x".
                    int ret = obj.getInt("ret");
                    if (ret == 0) {
                        NetUserObject user = new NetUserObject();
                        String nickName = obj.optString("nickname"); //昵称
                        String figureUrl = obj.optString("figureurl_qq_2"); //大头像
                        String gender = obj.optString("gender");//性别
                        Logger.log("第三方信息,性别:" + gender);
                        // The trimmed gender is compared with two literals: the first sets sex to
                        // 1 and the second to 0. Any other value leaves setSex uncalled.
                        if ("男".equals(gender.trim())) {
                            user.setSex(1);
                        } else if ("女".equals(gender.trim())) {
                            user.setSex(0);
                        }
                        user.setNickname(nickName);
                        user.setAvatarUrl(figureUrl);
                        Logger.log("从qq中获取到的数据:" + user.toString());
                        // The openId passed on is read from the token that loginUiListener set
                        // before requesting user info.
                        loginListener.onGetUserInfoSuccess(mQQAuth.getQQToken().getOpenId(), user);
                    } else {
                        Logger.log("QQ getUserInfo 返回码：" + ret + " 错误描述： " + obj.optString("msg"));
                        loginListener.onGetUserInfoFail(ret + "," + obj.optString("msg"));
                    }
                } else {
                    Logger.log("用户信息为空");
                    loginListener.onGetUserInfoFail("用户信息为空");
                }
            } catch (JSONException e) {
                Logger.log(e);
                loginListener.onGetUserInfoFail(e.getMessage());
            }
        }

        @Override
        public void onError(final UiError result) {
            Logger.log("获取用户信息：" + new Gson().toJson(result));
            loginListener.onGetUserInfoFail(new Gson().toJson(result));
        }

        @Override
        public void onCancel() {
            Logger.log("取消登录");
            loginListener.onGetUserInfoCancel();
        }
    };

    public QQLogin(Activity activity) {
        // loginQQ and onActivityResult check mQQAuth for null before use, and SDK calls are made
        // with this stored Activity.
        mActivity = activity;
        //实例化qq实例对象
        mQQAuth = Tencent.createInstance(Constant.QQ_APP_ID, activity);
    }


    /**
     * 实现QQ登录
     */
    public void loginQQ(QQLoginListener listener) {
        loginListener = listener;
        Logger.log("qq登录");
        //授权登录
        if (mQQAuth != null) {
            // An existing valid session is logged out first, so every call runs a fresh
            // authorization and produces a new login reply.
            if (mQQAuth.isSessionValid()) {
                mQQAuth.logout(mActivity);
            }
            mQQAuth.login(mActivity, "get_user_info,get_simple_userinfo", loginUiListener);//这里控制获取数据的类型
        }
    }


    /**
     * 实现QQ登录回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored; data is passed to the SDK together with
        // loginUiListener.
        if (mQQAuth != null) {
            //QQ登录回调函数
            Tencent.handleResultData(data, loginUiListener);
        }
    }

    public interface QQLoginListener {
        public void onLoginSuccess();

        public void onLoginFail(String error);

        public void onLoginCancel();

        public void onGetUserInfoSuccess(String openId, NetUserObject user);

        public void onGetUserInfoFail(String error);

        public void onGetUserInfoCancel();
    }
}
