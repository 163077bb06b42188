/*
 * Client for a user-account server: it builds signed query URLs for verification codes,
 * registration, password login, third-party OAuth login, profile reads and updates, password
 * changes and avatar updates, sends them with the loopj HTTP client, and parses the JSON replies
 * with Gson. Every reply carries a result object whose flag chooses between the caller's onSuccess
 * and onFailure. Successful account operations write the user, token, expiry, login mode or MD5
 * password into SPUserManager storage, and most then send a broadcast Intent. Token-based calls go
 * through getToken, which repeats the stored login (password or OAuth) when sixty seconds or less
 * remain before expiry. The singleton needs init with a Context before any call, and initKeys and
 * UserSettings write shared static Constant values that every later request reads.
 */
package com.midero.usermodule.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.midero.usermodule.business.dao.SPUserManager;
import com.midero.usermodule.business.dao.User;
import com.midero.usermodule.business.net.obj.NetGetUserInfo;
import com.midero.usermodule.business.net.obj.NetGetVerifyCode;
import com.midero.usermodule.business.net.obj.NetIsNicknameExist;
import com.midero.usermodule.business.net.obj.NetIsUsernameExist;
import com.midero.usermodule.business.net.obj.NetLogin;
import com.midero.usermodule.business.net.obj.NetLoginOAuth;
import com.midero.usermodule.business.net.obj.NetRegisterResult;
import com.midero.usermodule.business.net.obj.NetResetPassword;
import com.midero.usermodule.business.net.obj.NetUpdateAvatar;
import com.midero.usermodule.business.net.obj.NetUpdatePassword;
import com.midero.usermodule.business.net.obj.NetUpdateUserInfo;
import com.midero.usermodule.business.net.obj.NetUserObject;
import com.midero.usermodule.business.util.BusinessUtil;
import com.midero.usermodule.business.util.Constant;
import com.midero.usermodule.business.weibo.NetWeiBoResult;
import com.midero.usermodule.business.weibo.WeiBoLogin;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * Keeps one Context and one main-looper Handler for the shared instance; each request method
 * creates its own Gson, HTTP client and SPUserManager over that Context, so no per-request state
 * stays on this object between calls.
 */
public class UserModule {

    /**
     * Bound to the main looper of the Context given to init; autoLogin and getToken post their
     * re-login results through it, so those listeners run on the main thread.
     */
    private Handler mHandler;
    /**
     * Must run before any method that touches storage, broadcasts or mHandler. Calling it again
     * replaces both fields, and the Handler always takes the main looper whichever thread calls
     * init.
     */
    public void init(Context context){
        mContext = context;
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards; it
     * cannot be used until init has supplied a Context.
     */
    public static UserModule getInstance(){
        if(mUserModule == null){
            mUserModule = new UserModule();
        }
        return mUserModule;
    }

    private static UserModule mUserModule;
    /**
     * Source of every SPUserManager and of sendBroadcast; null until init runs.
     */
    private Context mContext;

    /**
     * 初始化用户模块需要用到的密钥
     * @param qqAPPID
     * @param qqAPPKEY
     * @param wbAppKey
     * @param wbAppSecret
     * @param wbRedirectUrl
     * @param wxAppId
     * @param wxAppSecret
     * @param vcAppids
     */
    public static void initKeys(String qqAPPID, String qqAPPKEY,
                                String wbAppKey, String wbAppSecret, String wbRedirectUrl,
                                String wxAppId, String wxAppSecret,
                                String vcAppids){
        // Writes straight into static Constant fields, so the keys apply process-wide and a later
        // call overwrites an earlier one; VERIFY_CODE_SMS is what getPhoneVerifyCode sends as
        // appId when it is not null.
        Constant.QQ_APP_ID = qqAPPID;
        Constant.QQ_APP_KEY = qqAPPKEY;
        Constant.WEI_BO_APP_KEY = wbAppKey;
        Constant.WEI_BO_APP_SECRET = wbAppSecret;
        Constant.WEI_BO_APP_URL = wbRedirectUrl;
        Constant.WEI_XIN_APP_ID = wxAppId;
        Constant.WEI_XIN_APP_SECRET = wxAppSecret;
        Constant.VERIFY_CODE_SMS = vcAppids;
    }

    /**
     * 获取短信验证码
     * @param phoneNumber 手机号码
     * @param onPostListener 获取验证码的回调
     */
    public void getPhoneVerifyCode(String phoneNumber, final OnPostListener<NetGetVerifyCode> onPostListener){
        // The URL is built in a fixed order and the signature is computed over everything appended
        // so far, so parameters added before createSignParameter are covered by sign and any added
        // after it are not; the phone number is appended without URL encoding.
        final Gson gson = new Gson();
        StringBuffer urlStr = new StringBuffer(Constant.URL_SEND_VERIFY_CODE);
        urlStr.append("?");
        urlStr.append("action");
        urlStr.append("=");
        urlStr.append("sendVerifyCode");

        urlStr.append("&");
        urlStr.append("phone");
        urlStr.append("=");
        urlStr.append(phoneNumber);

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "sendVerifyCode");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        // appId comes after sign and is left out of the signed string; when initKeys was never
        // called, or was given null here, the parameter is omitted.
        if(Constant.VERIFY_CODE_SMS != null) {
            urlStr.append("&");
            urlStr.append("appId");
            urlStr.append("=");
            urlStr.append(Constant.VERIFY_CODE_SMS);
        }

        Logger.d("getPhoneVerifyCode2 url:"+urlStr.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // The method returns as soon as the request is queued; the outcome reaches the listener
        // later through one of the two handler methods.
        client.get(urlStr.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // A Gson parse that yields null, as an empty body does, is reported as
                    // FAIL_NET_NULL instead of reaching finishResult.
                    String str = new String(bytes,"UTF-8");
                    NetGetVerifyCode result = gson.fromJson(str, NetGetVerifyCode.class);
                    if(result == null){
                        onPostListener.onFailure("FAIL_NET_NULL");
                        return;
                    }
                    finishResult(result);
                } catch (UnsupportedEncodingException e) {
                    Logger.log(e);
                    if(onPostListener != null){
                        onPostListener.onFailure(e.getMessage());
                    }
                }
            }

            // Transport errors and non-2xx statuses arrive here, and the listener gets the
            // Throwable's message, which may be null.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Logger.log(throwable);
                if(onPostListener != null){
                    onPostListener.onFailure(throwable.getMessage());
                }
            }
            // The server's result flag decides success, not the HTTP status: a 200 reply whose
            // result is false goes to onFailure with the server's reason text.
            private void finishResult(NetGetVerifyCode result){
                if(result.getResult().isResult()){
                    if(onPostListener != null){
                        onPostListener.onSuccess(result);
                    }
                } else {
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }
        });
    }

    /**
     * 获取注册邮箱的验证码
     * @param mail 邮箱
     * @param onPostListener 获取验证码的回调
     */
    public void getEmailVerifyCode(String mail, final OnPostListener<NetGetVerifyCode> onPostListener){
        // Unlike the phone variant, the address is URL-encoded and placed before action, and no
        // appId is sent; the signature again covers only what was appended before it.
        final Gson gson = new Gson();
        StringBuffer urlStr = new StringBuffer(Constant.URL_SEND_VERIFY_CODE);

        urlStr.append("?");
        urlStr.append("mail");
        urlStr.append("=");
        urlStr.append(encode(mail));

        urlStr.append("&");
        urlStr.append("action");
        urlStr.append("=");
        urlStr.append("sendVerifyCode");

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "sendVerifyCode");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);
        Logger.d("getEmailVerifyCode url:"+urlStr.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(urlStr.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String str = new String(bytes,"UTF-8");
                    NetGetVerifyCode result = gson.fromJson(str, NetGetVerifyCode.class);
                    if(result == null){
                        if(onPostListener != null){
                            onPostListener.onFailure("FAIL_NET_NULL");
                        }
                        return;
                    }
                    finishResult(result);
                } catch (UnsupportedEncodingException e) {
                    Logger.log(e);
                    if(onPostListener != null){
                        onPostListener.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Logger.log(throwable);
                if(onPostListener != null){
                    onPostListener.onFailure(throwable.getMessage());
                }
            }
            private void finishResult(NetGetVerifyCode result){
                if(result.getResult().isResult()){
                    if(onPostListener != null){
                        onPostListener.onSuccess(result);
                    }
                } else {
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }
        });
    }

    /**
     * 注册
     * @param username 用户名（邮箱或手机号码）
     * @param password 密码（常规的密码）
     * @param verifyCode 验证码（收到的验证码）
     * @param identifier 手机或者邮箱
     * @param onPostListener 注册成功的回调
     */
    public void register(final String username, final String password, String verifyCode,
                               String identifier, final OnPostListener<Boolean> onPostListener){
        // Only username and regfrom are set on this object. It becomes the user parameter, and on
        // success the stored User is built from this same object rather than from server data.
        final Gson gson = new Gson();
        final NetUserObject netUserObject = new NetUserObject();
        netUserObject.setUsername(username);
        netUserObject.setRegfrom(Constant.REG_FROM);

        // Only this MD5 string is sent and stored; autoLogin later sends the stored string back
        // through loginNoMD5 without hashing it again.
        final String md5Password = BusinessUtil.createMD5Str(password);
        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        try {
            urlStr.append("?");
            urlStr.append("action");
            urlStr.append("=");
            urlStr.append("UserRegister2");

            urlStr.append("&");
            urlStr.append("user");
            urlStr.append("=");
            // The JSON is URL-encoded so its braces, quotes and colons survive inside the query
            // string; verifyCode and identifier are appended as given.
            urlStr.append(URLEncoder.encode(gson.toJson(netUserObject), "UTF-8"));

            urlStr.append("&");
            urlStr.append("password");
            urlStr.append("=");
            urlStr.append(md5Password);

            urlStr.append("&");
            urlStr.append("verifyCode");
            urlStr.append("=");
            urlStr.append(verifyCode);

            urlStr.append("&");
            urlStr.append("identifier");
            urlStr.append("=");
            urlStr.append(identifier);

            String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UserRegister2");

            urlStr.append("&");
            urlStr.append("sign");
            urlStr.append("=");
            urlStr.append(sign);
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
            onPostListener.onFailure("FAIL_NET_UNSUPPORTED_ENCODING_EXCEPTION");
        }
        Logger.d("register:"+username);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(urlStr.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String str = new String(bytes,"UTF-8");
                    NetRegisterResult result = gson.fromJson(str, NetRegisterResult.class);
                    // User, native login mode and MD5 password are written before the listener
                    // runs, so a listener that reads getUser or getLoginMode already sees the new
                    // account; the register broadcast goes out last.
                    if(result.getResult().isResult()){
                        User user = UserAdapter.getDbUserObject(netUserObject);
                        SPUserManager spUserManager = new SPUserManager(mContext);
                        spUserManager.setUser(user);
                        spUserManager.setLoginMode(Constant.NATIVE_LOGIN_MODE);
                        spUserManager.setPassword(md5Password);

                        if(onPostListener != null){
                            onPostListener.onSuccess(true);
                        }

                        sendBroadcast(new Intent("com.aigo.usermodule.register"));
                    } else {
                        if(onPostListener != null){
                            onPostListener.onFailure(result.getResult().getReason());
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.log(e);
                    if(onPostListener != null){
                        onPostListener.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if(onPostListener != null){
                    onPostListener.onFailure(throwable.getMessage());
                }
            }
        });
    }

    /**
     * 自动登录
     * 若登录模式为使用用户名、密码，则返回网络操作结果。
     * 若登录模式为使用第三方认证，则返回第三方认证后的网络操作结果。
     * @param onPostListener 自动登录返回状态的监听接口
     */
    public void autoLogin(final OnPostListener<Boolean> onPostListener){
        // A missing or empty stored username means no earlier login or register, and the method
        // ends with FAIL_NET_NEVER_LOGIN without any network call.
        SPUserManager spUserManager = new SPUserManager(mContext);
        if(spUserManager.getUsername() == null || spUserManager.getUsername().isEmpty()){
            if(onPostListener != null){
                onPostListener.onFailure("FAIL_NET_NEVER_LOGIN");
            }
            return;
        }

        User user = spUserManager.getUser();
        String loginMode = spUserManager.getLoginMode();

        // The stored mode picks the path: the native constant replays the stored MD5 password, and
        // any other value is treated as an OAuth platform name and replays the stored oauth id.
        if(loginMode.equals(Constant.NATIVE_LOGIN_MODE)){// 用户名密码登录
            Logger.d("Native login mode");
            // No client is passed, so loginNoMD5 creates an AsyncHttpClient; on success it has
            // already saved token, expiry and mode before this callback posts the login broadcast
            // and the caller's onSuccess to the main thread.
            loginNoMD5(null, user.getUsername(), spUserManager.getPassword(), new OnPostListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("com.aigo.usermodule.login");
                            sendBroadcast(intent);
                            if (onPostListener != null) {
                                onPostListener.onSuccess(aBoolean);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String s) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onPostListener != null) {
                                onPostListener.onFailure(s);
                            }
                        }
                    });
                }
            });
        } else {// 第三方登录
            Logger.d("other platform login mode");
            NetUserObject netUserObject = UserAdapter.getNetUserObject(user);
            // loginByOAuth sends the login broadcast itself on success and only ever calls
            // onSuccess or onFailure, so this branch just reposts those to the main thread.
            loginByOAuth(null, netUserObject, loginMode, spUserManager.getOauthId(), new OnLoginListener<Boolean>() {

                @Override
                public void onCancel() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onPostListener != null) {
                                onPostListener.onFailure("Cancel");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String s) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onPostListener != null) {
                                onPostListener.onFailure(s);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(final Boolean aBoolean) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onPostListener != null) {
                                onPostListener.onSuccess(aBoolean);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 通过用户名和密码登录
     * @param username 用户名（邮箱或手机号码）
     * @param password 密码（常规情况下的密码）
     * @param onPostListener 用户登录成功的回调
     */
    public void login(final String username, String password, final OnPostListener<Boolean> onPostListener){
        // The plain password is hashed once here; loginNoMD5 sends the hash as it is, and the same
        // hash is what gets stored for later re-logins.
        final String md5Password = BusinessUtil.createMD5Str(password);

        loginNoMD5(null, username, md5Password, new OnPostListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                // 保存数据
                SPUserManager spUserManager = new SPUserManager(mContext);
                // The username has to be stored before getMineUserInfo runs, because isLogin needs
                // a non-empty stored username as well as the token loginNoMD5 has just saved;
                // otherwise the profile fetch ends in FAIL_NET_NEVER_LOGIN.
                spUserManager.setUsername(username);
                spUserManager.setPassword(md5Password);

                // Login only counts as complete once the profile has been fetched and cached; if
                // that fetch fails the caller gets onFailure even though the token is already
                // stored.
                getMineUserInfo(new OnPostListener<User>() {
                    @Override
                    public void onSuccess(User user) {
                        onPostListener.onSuccess(true);
                        Intent intent = new Intent("com.aigo.usermodule.login");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(String e) {
                        onPostListener.onFailure(e);
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                if (onPostListener != null) {
                    onPostListener.onFailure(s);
                }
            }
        });
    }

    /**
     * Sends a password that is already hashed. The client parameter lets getTokenSync pass a
     * SyncHttpClient so the request and its handler finish before the call returns; null means a
     * new AsyncHttpClient.
     */
    private void loginNoMD5(AsyncHttpClient asyncHttpClient, final String username,
                            final String password, final OnPostListener<Boolean> onPostListener){
        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        urlStr.append("?");
        urlStr.append("action");
        urlStr.append("=");
        urlStr.append("UserLogin");

        urlStr.append("&");
        urlStr.append("username");
        urlStr.append("=");
        // Encoded so characters such as '@' or '+' in an e-mail address reach the server
        // unchanged.
        urlStr.append(encode(username));

        urlStr.append("&");
        urlStr.append("password");
        urlStr.append("=");
        urlStr.append(password);

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UserLogin");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);
        Logger.d("loginNoMD5:"+username);
        if(asyncHttpClient == null) {
            asyncHttpClient = new AsyncHttpClient();
        }

        asyncHttpClient.get(mContext, urlStr.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String str = new String(responseBody,"UTF-8");
                    Logger.d("LoginSuccess");
                    NetLogin result = gson.fromJson(str, NetLogin.class);
                    // On success this stores token, expiry and native mode but neither the user
                    // nor the username; login saves those itself afterwards.
                    if(result.getResult().isResult()){
                        SPUserManager spUserManager = new SPUserManager(mContext);
                        spUserManager.setToken(result.getToken());
                        // Expiry is kept in milliseconds so getToken can subtract
                        // System.currentTimeMillis directly, and the long literal keeps the
                        // product in long arithmetic. Example: a server value of 5,000 is stored
                        // as 5,000,000.
                        spUserManager.setExpire(result.getExpire() * 1000L);
                        spUserManager.setLoginMode(Constant.NATIVE_LOGIN_MODE);

                        if(onPostListener != null){
                            onPostListener.onSuccess(true);
                        }
                    } else {
                        if(onPostListener != null){
                            onPostListener.onFailure(result.getResult().getReason());
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    onPostListener.onFailure("FAIL_NET_UNSUPPORTED_ENCODING_EXCEPTION");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.error("LoginFail:"+error.getMessage());
                if(onPostListener != null){
                    onPostListener.onFailure(error.getMessage());
                }
            }
        });
    }


    /**
     * 获取我的个人信息
     * 需要已登录，从网络获取后更新本地缓存
     * @param onPostListener 获取个人信息的监听
     */
    public void getMineUserInfo(final OnPostListener<User> onPostListener){

        // Needs both a stored username and a stored token through isLogin; the username sent to
        // the server is the one on the cached User.
        if(!isLogin()){
            if(onPostListener != null){
                onPostListener.onFailure("FAIL_NET_NEVER_LOGIN");
            }
            return;
        }
        SPUserManager spUserManager = new SPUserManager(mContext);

        final User oldUser = spUserManager.getUser();

        getUserInfo(oldUser.getUsername(), new OnPostListener<User>() {
            @Override
            public void onSuccess(User newUser) {
                // The fresh user replaces the cache before the listener runs. The update broadcast
                // follows only when a cached user existed and differs from the new one by equals,
                // so an unchanged profile sends no broadcast.
                SPUserManager spUserManager = new SPUserManager(mContext);
                spUserManager.setUser(newUser);
                if(onPostListener != null){
                    onPostListener.onSuccess(newUser);
                }

                if(oldUser!= null && !oldUser.equals(newUser)){
                    sendBroadcast(new Intent("com.aigo.usermodule.user_info_update"));
                }
            }

            @Override
            public void onFailure(String e) {
                if(onPostListener != null){
                    onPostListener.onFailure(e);
                }
            }
        });

    }

    /**
     * 获取任意用户的用户信息
     * @param username 用户名
     * @param onPostListener 获取到个人信息后的回调
     */
    public void getUserInfo(String username, final OnPostListener<User> onPostListener){
        // Works for any username and sends no token; it neither reads nor writes local storage,
        // and caching is left to getMineUserInfo.
        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        urlStr.append("?");
        urlStr.append("action");
        urlStr.append("=");
        urlStr.append("GetUserInfo");

        urlStr.append("&");
        urlStr.append("username");
        urlStr.append("=");
        urlStr.append(encode(username));

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "GetUserInfo");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        Logger.d("getUserInfo:"+urlStr.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlStr.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset, and the server's user
                // object is turned into the local User type through UserAdapter before it reaches
                // the listener.
                NetGetUserInfo result = gson.fromJson(new String(responseBody), NetGetUserInfo.class);
                if(result.getResult().isResult()){
                    User user = UserAdapter.getDbUserObject(result.getUser());
                    if(onPostListener != null){
                        onPostListener.onSuccess(user);
                    }
                } else {
                    Logger.error("getUserInfo:"+result.getResult().getReason());
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                if(onPostListener != null){
                    onPostListener.onFailure(error.getMessage());
                }
            }
        });
    }

    /**
     * 更新我的个人信息，在更新成功之后会自动更新本地缓存
     * @param user 新的默认用户个人信息
     * @param onPostListener 个人信息更新后的监听回调
     */
    public void updateUserInfo(final User user, final OnPostListener<Boolean> onPostListener){
        // A valid token is fetched first, which may run a re-login; the update itself only runs
        // from onReceive, and a token error goes straight to onFailure.
        Logger.d("updateUserInfo");
        getToken(new OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String loginMode) {
                Logger.d("onReceiveToken");
                updateUserInfo(user, token, onPostListener);
            }

            @Override
            public void onError(String e) {
                onPostListener.onFailure(e);
            }
        });
    }

    /**
     * 通过token来更新用户信息
     * @param user
     * @param token
     * @param onPostListener
     */
    private void updateUserInfo(final User user, String token, final OnPostListener<Boolean> onPostListener){
        // Token and user JSON are appended before createSignParameter, so both are covered by the
        // sign; the log line prints only the base URL.
        NetUserObject netUserObject = UserAdapter.getNetUserObject(user);

        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        try{
            urlStr.append("?");
            urlStr.append("action");
            urlStr.append("=");
            urlStr.append("UpdateUserInfo");

            urlStr.append("&");
            urlStr.append("token");
            urlStr.append("=");
            urlStr.append(token);

            urlStr.append("&");
            urlStr.append("user");
            urlStr.append("=");
            urlStr.append(URLEncoder.encode(gson.toJson(netUserObject), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
            if(onPostListener != null){
                onPostListener.onFailure(e.getMessage());
            }
        }

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UpdateUserInfo");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        Logger.d("updateUserInfo:"+Constant.URL_ACCOUNT);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlStr.toString(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NetUpdateUserInfo result = gson.fromJson(new String(responseBody), NetUpdateUserInfo.class);
                if(result.getResult().isResult()){
                    // The cached user is overwritten with the object the caller passed, not with
                    // server data, and only after the server accepted it; the listener runs before
                    // the user_info_update broadcast.
                    SPUserManager spUserManager = new SPUserManager(mContext);
                    spUserManager.setUser(user);

                    onPostListener.onSuccess(true);

                    Intent intent = new Intent("com.aigo.usermodule.user_info_update");
                    sendBroadcast(intent);
                } else {
                    Logger.error("updateUserInfo:"+result.getResult().getReason());
                    onPostListener.onFailure(result.getResult().getReason());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                onPostListener.onFailure(error.getMessage());
            }
        });
    }

    /** The value URL-encoded as UTF-8, so a '+' or another reserved character reaches the server as typed. */
    private static String encode(String value) {
        // UTF-8 is a charset every Java platform must support, so the catch branch is not expected
        // to run.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Goes through the Context from init; the action strings passed in by the methods of this
     * class are what outside receivers listen for.
     */
    private void sendBroadcast(Intent intent){
        mContext.sendBroadcast(intent);
    }

    /**
     * 调用QQ登录，QQ登录成功之后会自动执行后续登录步骤
     * @param activity QQ调用需要的上下文
     * @param onLoginListener QQ登录并且操作完成的回调
     * @return
     */
    public QQLogin loginQQ(Activity activity, final OnLoginListener<Boolean> onLoginListener){
        // Server login does not start at onLoginSuccess, which only logs; it starts once the
        // profile arrives in onGetUserInfoSuccess.
        QQLogin qqLogin = new QQLogin(activity);
        qqLogin.loginQQ(new QQLogin.QQLoginListener() {
            @Override
            public void onLoginSuccess() {
                Logger.d("onLoginSuccess");
            }

            @Override
            public void onLoginFail(String e) {
                onLoginListener.onFailure(e);
            }

            @Override
            public void onLoginCancel() {
                onLoginListener.onCancel();
            }

            @Override
            public void onGetUserInfoSuccess(String oauthId, NetUserObject userObject) {
                // The oauth id is stored before the server call, so it is present even if the
                // server then rejects the login; loginByOAuth stores it again on success.
                SPUserManager spUserManager = new SPUserManager(mContext);
                spUserManager.setOauthId(oauthId);

                // Nicknames longer than nine characters are cut to their first nine, so a
                // twelve-character name "ABCDEFGHIJKL" is sent as "ABCDEFGHI"; a null nickname is
                // left alone.
                if(userObject.getNickname() != null && userObject.getNickname().length() > 9){
                    userObject.setNickname(userObject.getNickname().substring(0, 9));
                }
                loginByOAuth(null, userObject, Constant.QQ_LOGIN_MODE, oauthId, onLoginListener);
            }

            @Override
            public void onGetUserInfoFail(String e) {
                onLoginListener.onFailure(e);
            }

            // A cancel while the profile is being fetched reaches the caller as
            // onFailure("cancel"), while a cancel of the login step itself reaches onCancel.
            @Override
            public void onGetUserInfoCancel() {
                onLoginListener.onFailure("cancel");
            }
        });
        return qqLogin;
    }

    /**
     * 微信登录。
     * @param object 微信获取到的用户基本数据
     * @param openId 微信openId
     * @param unionId
     * @param onLoginListener 登录回调
     */
    public void loginWeiXin(NetUserObject object, String openId, String unionId,
                            final OnLoginListener<Boolean> onLoginListener){
        // Concatenating with "" turns a null openId into the text "null", which loginByOAuth
        // rejects with "username is null" before any request; unionId is passed on and sent only
        // when it is not null.
        loginByOAuth(null, object, Constant.WEI_XIN_LOGIN_MODE, "" + openId, unionId, onLoginListener);
    }

    /**
     * 微博登录。
     * 在授权与数据获取的功能都直接封装在此函数中了
     * 在微博授权成功后，自动在此类中实现获取微博用户基本数据。
     * @param activity 微博需要的调用上下文
     * @param onLoginListener 监听登录，登录成功后的回调
     */
    public WeiBoLogin loginWeiBo(Activity activity, final OnLoginListener<Boolean> onLoginListener){
        // Authorisation success only logs; the server login starts once the profile arrives in
        // onWeiBoGetInfo.
        WeiBoLogin weiBoLogin = new WeiBoLogin(activity);
        weiBoLogin.login(new WeiBoLogin.WeiBoListener() {
            @Override
            public void onWeiBoLogin(String token, String uid) {
                Logger.d("onWeiBoLogin:,uid:"+uid);
            }

            @Override
            public void onWeiBoLoginError(String e) {
                Logger.d("onWeiBoLoginError:"+e);
                onLoginListener.onFailure(e);
            }

            @Override
            public void onWeiBoLoginCancel() {
                Logger.d("onWeiBoLoginCancel");
                onLoginListener.onCancel();
            }

            @Override
            public void onWeiBoGetInfo(NetWeiBoResult netWeiBoResult) {
                Logger.d("onWeiBoGetInfo:"+new Gson().toJson(netWeiBoResult));

                NetUserObject userObject = new NetUserObject();

                // The same nine-character cut as the QQ flow, applied to the profile name before
                // it becomes the nickname; the profile image URL becomes the avatar URL.
                if(netWeiBoResult.getName() != null && netWeiBoResult.getName().length() > 9){
                    netWeiBoResult.setName(netWeiBoResult.getName().substring(0, 9));
                }
                userObject.setNickname(netWeiBoResult.getName());
                userObject.setAvatarUrl(netWeiBoResult.getProfile_image_url());

                // The id is turned into text with + "", so if it is null it becomes "null" and
                // loginByOAuth rejects it.
                loginByOAuth(null, userObject, Constant.WEI_BO_LOGIN_MODE, netWeiBoResult.getId() + "", onLoginListener);
            }

            @Override
            public void onWeiBoGetInfoError(String e) {
                Logger.d("onWeiBoGetInfoError:"+e);
                onLoginListener.onFailure(e);
            }
        });
        return weiBoLogin;
    }


    /**
     * Overload used by loginQQ, loginWeiBo, autoLogin and getToken; it forwards a null unionId, so
     * no unionId parameter is sent.
     */
    private void loginByOAuth(AsyncHttpClient asyncHttpClient, final NetUserObject userObject,
                              final String platform, final String username, final OnLoginListener<Boolean> onLoginListener){
        loginByOAuth(asyncHttpClient, userObject, platform, username, null, onLoginListener);
    }
    private void loginByOAuth(AsyncHttpClient asyncHttpClient, final NetUserObject userObject,
                              final String platform, final String username, String unionId, final OnLoginListener<Boolean> onLoginListener){
        // Catches both a real null and the text "null" produced by string concatenation upstream;
        // the early return happens only when a listener is present to receive the failure.
        if((username == null || username.equals("null"))
                && onLoginListener != null){
            onLoginListener.onFailure("username is null");
            return;
        }
        // regfrom is set on the caller's object itself, so the object passed in still carries it
        // afterwards.
        userObject.setRegfrom(Constant.REG_FROM);
        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        try{
            urlStr.append("?");
            urlStr.append("action");
            urlStr.append("=");
            urlStr.append("UserRegisterByOAuth");

            urlStr.append("&");
            urlStr.append("oauthPlatform");
            urlStr.append("=");
            // Platform, oauth id and unionId are appended without encoding; only the user JSON is
            // URL-encoded.
            urlStr.append(platform);

            urlStr.append("&");
            urlStr.append("oauthUserId");
            urlStr.append("=");
            urlStr.append(username);

            if(unionId != null) {
                urlStr.append("&");
                urlStr.append("unionId");
                urlStr.append("=");
                urlStr.append(unionId);
            }

            urlStr.append("&");
            urlStr.append("user");
            urlStr.append("=");
            urlStr.append(URLEncoder.encode(gson.toJson(userObject), "UTF-8"));

            String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UserRegisterByOAuth");

            urlStr.append("&");
            urlStr.append("sign");
            urlStr.append("=");
            urlStr.append(sign);
            Logger.d("loginByOAuth:"+urlStr.toString());
        } catch (UnsupportedEncodingException e) {
            Logger.log(e);
            onLoginListener.onFailure(e.getMessage());
        }

        if(asyncHttpClient == null){
            asyncHttpClient = new AsyncHttpClient();
        }
        asyncHttpClient.post(urlStr.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                NetLoginOAuth result = null;
                try {
                    result = gson.fromJson(new String(responseBody,"UTF-8"), NetLoginOAuth.class);
                } catch (UnsupportedEncodingException e) {
                    Logger.log(e);
                    if(onLoginListener != null){
                        onLoginListener.onFailure(e.getMessage());
                    }
                    return;
                }
                // Unlike loginNoMD5, this stores the server's user along with token, expiry in
                // milliseconds, the platform as login mode and the oauth id, so autoLogin and
                // getToken can later repeat this same request from storage alone.
                if(result.getResult().isResult()){
                    User user = UserAdapter.getDbUserObject(result.getUser());
                    SPUserManager spUserManager = new SPUserManager(mContext);
                    spUserManager.setUser(user);
                    spUserManager.setLoginMode(platform);
                    spUserManager.setToken(result.getToken());
                    spUserManager.setExpire(result.getExpire() * 1000L);
                    spUserManager.setOauthId(username);
                    Logger.d("loginByOAuth token received");
                    if(onLoginListener != null){
                        onLoginListener.onSuccess(true);
                    }

                    // The login broadcast goes out after the listener, and only on success.
                    Intent intent = new Intent("com.aigo.usermodule.login");
                    sendBroadcast(intent);
                } else {
                    if(onLoginListener != null){
                        onLoginListener.onFailure(result.getResult().getReason());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                if(onLoginListener != null){
                    onLoginListener.onFailure(error.getMessage());
                }
            }

        });
    }


    /**
     * 重设用户密码
     *
     * @param username 用户账号
     * @param password 新密码
     * @param verifyCode 验证码
     * @param identifier 手机或者邮箱
     * @param onPostListener 重设密码结果的监听
     */
    public void resetPassword(String username, String password, String verifyCode,
                              String identifier, final OnPostListener<Boolean> onPostListener){
        // Needs no token, because the verify code and identifier take the place of the old
        // password; the new password is hashed, and the stored hash is not changed here.
        final String md5Password = BusinessUtil.createMD5Str(password);

        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        urlStr.append("?");
        urlStr.append("action");
        urlStr.append("=");
        urlStr.append("UpdateUserPassword2");

        urlStr.append("&");
        urlStr.append("username");
        urlStr.append("=");
        urlStr.append(encode(username));

        urlStr.append("&");
        urlStr.append("password");
        urlStr.append("=");
        urlStr.append(md5Password);

        urlStr.append("&");
        urlStr.append("verifyCode");
        urlStr.append("=");
        urlStr.append(verifyCode);

        urlStr.append("&");
        urlStr.append("identifier");
        urlStr.append("=");
        urlStr.append(identifier);

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UpdateUserPassword2");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        Logger.d("resetPassword:"+username);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlStr.toString(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NetResetPassword result = null;
                try {
                    result = gson.fromJson(new String(responseBody, "UTF-8"), NetResetPassword.class);
                } catch (UnsupportedEncodingException e) {
                    Logger.log(e);
                    if(onPostListener != null){
                        onPostListener.onFailure(e.getMessage());
                    }
                    return;
                }
                if(result.getResult().isResult()){
                    if(onPostListener != null){
                        onPostListener.onSuccess(true);
                    }

                    // The reset_password broadcast follows the listener only when the server
                    // reports success.
                    sendBroadcast(new Intent("com.aigo.usermodule.reset_password"));
                } else {
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                onPostListener.onFailure(error.getMessage());
            }
        });
    }

    /**
     * 更新用户的登陆密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param onPostListener 更改密码后的回调
     */
    public void updatePassword(final String oldPassword, final String newPassword,
                               final OnPostListener<Boolean> onPostListener){
        // Like updateUserInfo, this goes through getToken first, so an expiring token is refreshed
        // with the stored hash before the change is sent.
        getToken(new OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String loginMode) {
                updatePassword(oldPassword, newPassword,token,onPostListener);
            }

            @Override
            public void onError(String e) {
                onPostListener.onFailure(e);
            }
        });
    }

    /**
     * 根据Token更改用户密码
     * <br>更改账号的登录密码，成功之后会自动更新密码的本地缓存
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param token 权限校验码
     * @param onPostListener 更改密码后的回调
     */
    private void updatePassword(String oldPassword, String newPassword, String token,
                                final OnPostListener<Boolean> onPostListener){
        // Both passwords are hashed the same way as at login, so the server compares hash with
        // hash; only the new hash is kept for storage.
        String md5OldPassword = BusinessUtil.createMD5Str(oldPassword);
        final String md5PasswordNew = BusinessUtil.createMD5Str(newPassword);

        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        urlStr.append("?");
        urlStr.append("action");
        urlStr.append("=");
        urlStr.append("UpdateUserPassword");

        urlStr.append("&");
        urlStr.append("token");
        urlStr.append("=");
        urlStr.append(token);

        urlStr.append("&");
        urlStr.append("oldpassword");
        urlStr.append("=");
        urlStr.append(md5OldPassword);

        urlStr.append("&");
        urlStr.append("password");
        urlStr.append("=");
        urlStr.append(md5PasswordNew);

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UpdateUserPassword");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        Logger.d("updatePassword:"+Constant.URL_ACCOUNT);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlStr.toString(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NetUpdatePassword result = gson.fromJson(new String(responseBody), NetUpdatePassword.class);
                if(result.getResult().isResult()){
                    onPostListener.onSuccess(true);

                    SPUserManager spUserManager = new SPUserManager(mContext);
                    // Storing the new hash matters because autoLogin and the native refresh in
                    // getToken send the stored hash, and would otherwise keep sending the old one
                    // after the server accepted the change.
                    spUserManager.setPassword(md5PasswordNew);

                    Intent intent = new Intent("com.aigo.usermodule.update_password");
                    sendBroadcast(intent);
                } else {
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                if(onPostListener != null){
                    onPostListener.onFailure(error.getMessage());
                }
            }
        });
    }

    /**
     * 通过回调的方式获取Token，因为防止Token过期，所以在每次调用此方法后，都会检测Token的有效性
     * 获取Token的方式
     * @param listener 接收到Token的回调接口
     */
    public void getToken(final OnReceiveTokenListener listener){
        final SPUserManager spUserManager = new SPUserManager(mContext);
        final String token = spUserManager.getToken();
        long expire = spUserManager.getExpire();
        // A missing token or a non-positive expiry means no login has stored one; onError then
        // runs at once on the calling thread.
        if(token == null || expire <= 0){
            listener.onError("FAIL_NET_NEVER_LOGIN");
            Logger.d("Token is null");
            return;
        }

        final User user = spUserManager.getUser();
        final String loginMode = spUserManager.getLoginMode();

        // reduce is the time left in milliseconds. Example: with expiry at now + 45,000 the value
        // is 45,000, which is at most 60,000, so a re-login runs; at now + 120,000 the stored
        // token is handed over unchanged. A past expiry gives a negative value and also triggers a
        // re-login.
        long reduce = expire - System.currentTimeMillis();
        // 时间剩余一分钟的情况下，一次重新登录
        if(reduce <= 1*60*1000) {
            Logger.d("Token is out of time:"+expire+",currentTime:"+System.currentTimeMillis()+",reduce:"+reduce);
            if(loginMode.equals(Constant.NATIVE_LOGIN_MODE)){// 用户名密码登录
                Logger.d("Native login mode");
                loginNoMD5(null, user.getUsername(), spUserManager.getPassword(), new OnPostListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The re-login has saved a new token before this callback runs, so
                                // the token is read from storage again instead of using the copy
                                // captured above.
                                listener.onReceive(spUserManager.getToken(), loginMode);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(s);
                            }
                        });
                    }
                });
            } else {// 第三方登录
                Logger.d("other platform login mode");
                NetUserObject netUserObject = UserAdapter.getNetUserObject(user);
                // loginByOAuth only ever calls onSuccess or onFailure, so the empty onCancel is
                // never reached from this call.
                loginByOAuth(null, netUserObject, loginMode, spUserManager.getOauthId(), new OnLoginListener<Boolean>() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailure(final String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(s);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onReceive(spUserManager.getToken(), loginMode);
                            }
                        });
                    }
                });
            }
        }else {
            Logger.d("Token is not out of time:"+expire+",currentTime:"+System.currentTimeMillis());
            // On this path the listener runs synchronously on the calling thread, while the
            // re-login paths post to the main thread, so which thread sees onReceive depends on
            // whether a refresh happened.
            listener.onReceive(spUserManager.getToken(), loginMode);
        }
    }

    /**
     * 通过同步的方式获取Token，因为防止Token过期，所以在每次调用此方法后，都会检测Token的有效性
     * @return 权限校验码
     */
    public String getTokenSync(){

        // Returns null when no token was ever stored; otherwise it may block on a network
        // re-login. SyncHttpClient runs the request on the calling thread and Android does not
        // allow network I/O on the main thread, so call this from a background thread.
        SPUserManager spUserManager = new SPUserManager(mContext);
        final String token = spUserManager.getToken();
        long expire = spUserManager.getExpire();
        if(token == null || expire <= 0){
            Logger.d("Token is null");
            return null;
        }

        final User user = spUserManager.getUser();
        final String loginMode = spUserManager.getLoginMode();

        long reduce = expire - System.currentTimeMillis();
        // 时间剩余一分钟的情况下，一次重新登录
        if(reduce <= 1*60*1000) {
            Logger.d("Token is out of time:"+expire+",currentTime:"+System.currentTimeMillis()+",reduce:"+reduce);
            if(loginMode.equals(Constant.NATIVE_LOGIN_MODE)){// 用户名密码登录
                Logger.d("Native login mode");
                // The listener is null because the result is read back from storage: after a
                // successful refresh the new token is there, and after a failed one the old token
                // is returned as it was.
                loginNoMD5(new SyncHttpClient(), user.getUsername(), spUserManager.getPassword(),null);
                Logger.d("Token native refreshed");
            } else {// 第三方登录
                Logger.d("oauth login mode");
                NetUserObject netUserObject = UserAdapter.getNetUserObject(user);
                loginByOAuth(new SyncHttpClient(), netUserObject, loginMode, spUserManager.getOauthId(), null);
                Logger.d("Token oauth refreshed");
            }
        }
        return spUserManager.getToken();
    }

    /**
     * 获取本地缓存的登录方式
     * @return 登录方式
     */
    public String getLoginMode(){
        // Returns the native constant or the platform name stored by the last successful login or
        // register.
        SPUserManager spUserManager = new SPUserManager(mContext);
        return spUserManager.getLoginMode();
    }

    /**
     * 检测用户名是否存在,此处的用户名未作校验。
     * @param username 用户名
     * @param onPostListener 检测结果监听
     */
    public void isUsernameExist(String username, final OnPostListener<Boolean> onPostListener){
        // Sends no token. The result flag only says the query succeeded, and the answer is
        // isExist, so a successful query for a free name calls onSuccess(false).
        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        try {
            urlStr.append("?");
            urlStr.append("action");
            urlStr.append("=");
            urlStr.append("UserNameExist");

            urlStr.append("&");
            urlStr.append("username");
            urlStr.append("=");
            urlStr.append(URLEncoder.encode(username, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UserNameExist");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        Logger.d("isUsernameExist:"+urlStr.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlStr.toString(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NetIsUsernameExist result = gson.fromJson(new String(responseBody), NetIsUsernameExist.class);
                if(result.getResult().isResult()){
                    if(onPostListener != null){
                        onPostListener.onSuccess(result.isExist());
                    }
                } else {
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                if(onPostListener != null){
                    onPostListener.onFailure(error.getMessage());
                }
            }
        });
    }

    /**
     * 判断昵称是否存在
     * @param nickname 昵称
     * @param onPostListener 是否存在的返回
     */
    public void isNicknameExist(String nickname, final OnPostListener<Boolean> onPostListener){
        // Same pattern as isUsernameExist with its own action and parameter; the nickname is
        // URL-encoded so non-ASCII text survives the query string.
        final Gson gson = new Gson();

        StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
        try {
            urlStr.append("?");
            urlStr.append("action");
            urlStr.append("=");
            urlStr.append("NickNameExist");

            urlStr.append("&");
            urlStr.append("nickname");
            urlStr.append("=");
            urlStr.append(URLEncoder.encode(nickname, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String sign = BusinessUtil.createSignParameter(urlStr.toString(), "NickNameExist");

        urlStr.append("&");
        urlStr.append("sign");
        urlStr.append("=");
        urlStr.append(sign);

        Logger.d("isNicknameExist:"+urlStr.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(urlStr.toString(),new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                NetIsNicknameExist result = gson.fromJson(new String(responseBody), NetIsNicknameExist.class);
                if(result.getResult().isResult()){
                    if(onPostListener != null){
                        onPostListener.onSuccess(result.isExist());
                    }
                } else {
                    if(onPostListener != null){
                        onPostListener.onFailure(result.getResult().getReason());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.log(error);
                if(onPostListener != null){
                    onPostListener.onFailure(error.getMessage());
                }
            }
        });
    }

    /**
     * 上传图片文件到服务器
     * @param filePath 图片所在的文件路径
     * @param listener 上传结果的回调
     */
    public void uploadAvatarImage(String filePath, FileUploader.FileUploadListener listener){
        // Only starts the upload; nothing here stores its result, so putting the new avatar on the
        // account takes a separate updateAvatarUrl call.
        new FileUploader(listener, Constant.URL_UPLOAD_FILE,filePath).upload();
    }

    /**
     * 更新用户头像
     * @param avatarUrl 头像URL
     * @param postListener 更新头像结果的回调
     */
    public void updateAvatarUrl(final String avatarUrl, final OnPostListener<Boolean> postListener){

        // The whole request is built inside onReceive because the token exists only there; a token
        // failure goes to postListener and no avatar request is sent.
        getToken(new OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String loginMode) {
                final Gson gson = new Gson();

                StringBuffer urlStr = new StringBuffer(Constant.URL_ACCOUNT);
                urlStr.append("?");
                urlStr.append("action");
                urlStr.append("=");
                urlStr.append("UpdateUserAvatar");

                urlStr.append("&");
                urlStr.append("token");
                urlStr.append("=");
                urlStr.append(token);

                urlStr.append("&");
                urlStr.append("avatarUrl");
                urlStr.append("=");
                // The one-argument URLEncoder.encode uses the platform default charset, not the
                // explicit UTF-8 used elsewhere in this class.
                urlStr.append(URLEncoder.encode(avatarUrl));

                String sign = BusinessUtil.createSignParameter(urlStr.toString(), "UpdateUserAvatar");

                urlStr.append("&");
                urlStr.append("sign");
                urlStr.append("=");
                urlStr.append(sign);

                Logger.d("updateAvatarUrl:" + avatarUrl);
                AsyncHttpClient client = new AsyncHttpClient();
                client.post(urlStr.toString(), new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        NetUpdateAvatar result = gson.fromJson(new String(responseBody), NetUpdateAvatar.class);
                        // Only the stored avatar URL is updated and no broadcast is sent, unlike
                        // updateUserInfo.
                        if(result.getResult().isResult()){
                            SPUserManager spUserManager = new SPUserManager(mContext);
                            spUserManager.setAvatarUrl(avatarUrl);
                            if(postListener != null){
                                postListener.onSuccess(true);
                            }
                        } else {
                            if(postListener != null){
                                postListener.onFailure(result.getResult().getReason());
                            }
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if(postListener != null){
                            postListener.onFailure(error.getMessage());
                        }
                        Logger.log(error);
                    }
                });
            }

            @Override
            public void onError(String e) {
                if(postListener != null){
                    postListener.onFailure(e);
                }
            }
        });
    }


    /**
     * 判断本地是否缓存有用户信息
     * @return true：有用户的基本信息和权限校验码，已经登录过
     */
    public boolean isLogin(){
        // 判断用户名和Token来判断是否有登录过
        SPUserManager spUserManager = new SPUserManager(mContext);
        // A non-empty username and a non-empty token are both required; expiry is not checked here
        // and is left to getToken.
        if(spUserManager.getUsername() == null
                || spUserManager.getUsername().isEmpty()){
            return false;
        }
        if(spUserManager.getToken() == null || spUserManager.getToken().isEmpty()){
            return false;
        }
        return true;
    }

    /**
     * 注销
     */
    public void logout(){
        SPUserManager spUserManager = new SPUserManager(mContext);
        // The logout broadcast is sent after removeAll, so a receiver that reads storage in
        // response sees it already cleared.
        spUserManager.removeAll();
        sendBroadcast(new Intent("com.aigo.usermodule.logout"));
    }

    /**
     * 获取本地用户数据
     * @return 本地保存的用户基本信息
     */
    public User getUser(){
        // Returns the cached copy only, with no network call; getMineUserInfo is the method that
        // refreshes it.
        SPUserManager spUserManager = new SPUserManager(mContext);
        return spUserManager.getUser();
    }

    /**
     * Each getToken call invokes at most one of these, either on the calling thread or, after a
     * re-login, on the main thread through mHandler.
     */
    public interface OnReceiveTokenListener{
        /**
         * 正常接受Token的回调
         * @param token 权限校验码
         * @param loginMode 登录方式
         */
        void onReceive(String token, String loginMode);
        /**
         * 获取Token的过程中抛出异常
         * <br>较为常见的是因为网络原因而失败
         * @param e
         */
        void onError(String e);
    }

    /**
     * 网络操作完成后的回调
     * @param <T>
     */
    public interface OnPostListener<T>{
        /**
         * 网络操作成功后的回调
         * @param result 返回的结果，可以直接通过result来判断是否成功
         */
        void onSuccess(T result);

        /**
         * 网络操作失败后的回调
         * @param e 抛出的异常描述
         */
        void onFailure(String e);
    }

    /**
     * 登录操作的回调，包括登录取消
     * @param <T>
     */
    public interface OnLoginListener<T>{
        /**
         * 登录取消
         */
        void onCancel();

        /**
         * loginByOAuth and the QQ and Weibo flows report transport errors, server rejections and
         * profile-fetch cancels here; onCancel is only called by those flows when their login step
         * is cancelled.
         */
        void onFailure(String e);

        void onSuccess(T result);
    }

    /**
     * 初始化用户的一些设置
     */
    private UserSettings mUserSettings = new UserSettings();
    /**
     * Returns the same mutable settings object each time, so changes made through its chained
     * setters are seen by every later reader of this instance.
     */
    public UserSettings userSettings(){
        return mUserSettings;
    }

    /**
     * 设置用户模块的一些细节信息，即各个风格的显示与不显示；
     * 该类是对用户界面的一些功能显示的设定。
     * 更多的信息可通过单个函数的说明来了解。
     *
     */
    public static class UserSettings{
        /**
         * 在登录界面点击返回按钮后，
         * 是否弹出确认窗口
         * true 弹出确认窗口
         * false 直接返回上层
         */
        private boolean conformOnBack = false;
        /**
         * 在用户登录成功后，
         * 是否退回上层
         * true 推出上层
         * false 不退出上层
         */
        private boolean backOnLogin = true;
        /**
         * 是否显示第三方登录图标
         *
         */
        private LOGIN_PLATFORM loginPlatformSwitch = LOGIN_PLATFORM.ALL;
        /**
         * 登录方式，ALL 表示所有的登录方式都显示
         */
        private LOGIN_WAYS loginWaySwitch = LOGIN_WAYS.ALL;
        public enum LOGIN_WAYS{
            PHONE,
            EMAIL,
            ALL
        }
        public enum LOGIN_PLATFORM{
            QQ,
            WEI_BO,
            ALL,
            NONE
        }

        public boolean isConformOnBack() {
            return conformOnBack;
        }

        /**
         * 在登录界面点击返回按钮后，
         * 是否弹出确认窗口
         * true 弹出确认窗口
         * false 直接返回上层
         * @param conformOnBack
         * @return
         */
        public UserSettings confirmOnBack(boolean conformOnBack) {
            this.conformOnBack = conformOnBack;
            return this;
        }

        public boolean isBackOnLogin() {
            return backOnLogin;
        }

        /**
         * 在用户登录成功后，
         * 是否退回上层
         * true 推出上层
         * false 不退出上层
         * @param backOnLogin
         * @return
         */
        public UserSettings backOnLogin(boolean backOnLogin) {
            this.backOnLogin = backOnLogin;
            return this;
        }

        public LOGIN_PLATFORM getLoginPlatformSwitch() {
            return loginPlatformSwitch;
        }

        /**
         * 是否显示第三方登录图标
         * @param loginPlatformSwitch
         * @return
         */
        public UserSettings loginPlatformSwitch(LOGIN_PLATFORM loginPlatformSwitch) {
            this.loginPlatformSwitch = loginPlatformSwitch;
            return this;
        }

        public LOGIN_WAYS getLoginWaySwitch() {
            return loginWaySwitch;
        }

        /**
         * 登录方式，ALL 表示所有的登录方式都显示
         * @param loginWaySwitch
         * @return
         */
        public UserSettings loginWaySwitch(LOGIN_WAYS loginWaySwitch) {
            this.loginWaySwitch = loginWaySwitch;
            return this;
        }

        //-----------------------------------------------------------------------
        // 以下的函数为网络资源的请求地址，其中URL是服务器域名。使用时需详尽设置

        /**
         * 设置账户操作的url
         * 该url主要在于关于注册、登陆、重设密码等功能的接口
         * @param urlAccount
         * @return
         */
        public UserSettings setUrlAccount(String urlAccount){
            // Writes a static Constant field, so the URL applies to every later request from this
            // class, not just to this settings object; requests already sent keep the old URL.
            Constant.URL_ACCOUNT = urlAccount;
            return this;
        }

        /**
         * 设置验证码操作的url
         * @param urlSendVerifyCode
         * @return
         */
        public UserSettings setVerifyCode(String urlSendVerifyCode){
            // Read by getPhoneVerifyCode and getEmailVerifyCode when they start building their
            // URLs.
            Constant.URL_SEND_VERIFY_CODE = urlSendVerifyCode;
            return this;
        }

        /**
         * 设置文件上传的url
         * @param urlUploadFile
         * @return
         */
        public UserSettings setUploadFile(String urlUploadFile){
            // Read by uploadAvatarImage when it creates the FileUploader.
            Constant.URL_UPLOAD_FILE = urlUploadFile;
            return this;
        }

        public UserSettings setRegFrom(String regFrom){
            // Sent as regfrom by register and by every OAuth login, including the silent re-logins
            // in autoLogin and getToken.
            Constant.REG_FROM = regFrom;
            return this;
        }
    }
}
