/*
 * Runs the login screen: it checks and submits username and password, starts QQ, Weibo and WeChat
 * logins, and closes itself with RESULT_OK once any of them succeeds. QQ and Weibo report back
 * through listeners given to UserModule, and their helpers also need onActivityResult forwarded to
 * them. WeChat works through a separate activity whose result arrives as a broadcast. The fields
 * mDialog and the two SDK helpers are shared between the click handlers, the receivers and
 * onActivityResult. Receivers registered in onCreate are removed in onDestroy, and both lists must
 * stay in step.
 */
package com.midero.usermodule.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.wxapi.WXEntryActivity;
import com.midero.usermodule.R;
import com.midero.usermodule.business.QQLogin;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.net.obj.NetAreaObject;
import com.midero.usermodule.business.net.obj.NetUserObject;
import com.midero.usermodule.business.weibo.WeiBoLogin;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;

public class LoginActivity extends AppCompatActivity {

    public static final String BUNDLE_AUTO_FINISH = "BUNDLE_AUTO_FINISH";
    public static final int INTENT_REQUEST_CODE = 36;

    private EditText mEmailEdit;
    private EditText mPwdEdit;
    private Handler mHandler;
    private ProgressDialog mDialog;
    private boolean autoFinish = true;
    private InputMethodManager mImm;
    private int mBackKeyClickedNum;
    private QQLogin mQQLogin;
    private WeiBoLogin mWeiboLogin;

    protected View mQQ;
    protected View mWeibo;
    protected View mWeiXin;

    public static final String BROADCAST_FINISH = "com.aigo.usermodule.BROADCAST_FINISH";
    public static final String BROADCAST_HIDE_PROGRESS_DIALOG = "com.aigo.usermodule.BROADCAST_HIDE_PROGRESS_DIALOG";

    /**
     * Fires on the "com.aigo.usermodule.register" action and closes the screen as a successful
     * login without touching mDialog, which onDestroy dismisses later.
     */
    private BroadcastReceiver mRegisterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginActivity.this.setResult(RESULT_OK);
            finish();
        }
    };
    /**
     * Lets another component end the login flow from outside: it hides any progress dialog first,
     * then finishes with RESULT_OK.
     */
    private BroadcastReceiver mFinishBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            LoginActivity.this.setResult(RESULT_OK);
            finish();
        }
    };
    /**
     * Only hides the progress dialog and leaves the screen open, so a flow can end its spinner
     * without closing the activity.
     */
    private BroadcastReceiver mHideDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };

    /**
     * Registered for the "com.aigo.usermodule.login_cancel" action; it clears the spinner so the
     * user can retry.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };

    /**
     * Takes the WeChat profile that WXEntryActivity broadcasts, maps it onto a NetUserObject and
     * hands it with openid and unionid to UserModule for the server login.
     */
    private BroadcastReceiver mWXReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // The new dialog is configured but not shown here, so finishSelf's isShowing check
            // later finds it hidden.
            mDialog = new ProgressDialog(LoginActivity.this);
            mDialog.setMessage("正在登录，请稍候");
            mDialog.setCancelable(false);
            byte[] bytes = intent.getByteArrayExtra("result");
            // The extra holds JSON bytes, decoded with the platform default charset and parsed by
            // Gson into SecondResult.
            String json = new String(bytes);
            Logger.d("SecondResult:" + json);
            WXEntryActivity.SecondResult secondResult = new Gson().fromJson(json, WXEntryActivity.SecondResult.class);
            NetUserObject netUserObject = new NetUserObject();
            netUserObject.setNickname(secondResult.nickname);
            netUserObject.setSex(secondResult.sex);
            // The city name is wrapped in a NetAreaObject because NetUserObject stores area as an
            // object, not a string.
            NetAreaObject netAreaObject = new NetAreaObject();
            netAreaObject.setName(secondResult.city);
            netUserObject.setArea(netAreaObject);
            netUserObject.setAvatarUrl(secondResult.headimgurl);
            UserModule.getInstance().loginWeiXin(netUserObject, secondResult.openid, secondResult.unionid, new UserModule.OnLoginListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    finishSelf(getResources().getString(R.string.login_success));
                }

                @Override
                public void onFailure(String result) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_cancel), Toast.LENGTH_SHORT).show();
                }
            });
        }

    };

    /**
     * Double-press-to-exit when the setting asks for confirmation; otherwise one press cancels
     * straight away.
     */
    @Override
    public void onBackPressed() {
        if (UserModule.getInstance().userSettings().isConformOnBack()) {
            mBackKeyClickedNum++;
            // Trace: the first press makes the count 1 and shows a hint, and a second press within
            // 2000 ms makes it 2, which is above 1, so the activity exits with RESULT_CANCELED.
            if (mBackKeyClickedNum > 1) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                ToastUtil.showToast(getApplicationContext(), "再点一次退出");
                // Resets the counter after two seconds, so a slow second press counts as a new
                // first press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackKeyClickedNum = 0;
                    }
                }, 2000);
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Runs only for touches no child view consumed, so tapping empty space closes the soft
     * keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mImm.isActive()) {
            mImm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mHandler = new Handler();
        initView();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Each registration here has a matching unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mRegisterReceiver, new IntentFilter("com.aigo.usermodule.register"));
        registerReceiver(mFinishBroadcast, new IntentFilter(BROADCAST_FINISH));
        registerReceiver(mHideDialogReceiver, new IntentFilter(BROADCAST_HIDE_PROGRESS_DIALOG));
        registerReceiver(mReceiver, new IntentFilter("com.aigo.usermodule.login_cancel"));
        // The permission argument limits this receiver to broadcasters holding that permission, so
        // only the WeChat entry flow can deliver a login result.
        registerReceiver(mWXReceiver, new IntentFilter("com.talverex.mooc.weixinloginresult"),
                "com.talverex.mooc.permission.WEIXIN_LOGIN_RESULT", null);
    }

    /**
     * Binds fields and listeners. mQQ, mWeibo and mWeiXin are later used without null checks, so
     * the layout must contain those three ids.
     */
    private void initView() {
        mEmailEdit = (EditText) findViewById(R.id.username);
        mPwdEdit = (EditText) findViewById(R.id.password);
        mQQ = findViewById(R.id.qq_login);
        mWeibo = findViewById(R.id.weibo_login);
        mWeiXin = findViewById(R.id.weixin_login);

        try {
            // The platform switch picks which social buttons stay: QQ hides Weibo, WEI_BO hides
            // QQ, NONE hides all three, and any other value leaves all of them.
            if (UserModule.getInstance().userSettings().getLoginPlatformSwitch() == UserModule.UserSettings.LOGIN_PLATFORM.QQ){
                if (findViewById(R.id.weibo_login) != null)findViewById(R.id.weibo_login).setVisibility(View.GONE);
            } else if (UserModule.getInstance().userSettings().getLoginPlatformSwitch() == UserModule.UserSettings.LOGIN_PLATFORM.WEI_BO){
                if (findViewById(R.id.qq_login) != null)findViewById(R.id.qq_login).setVisibility(View.GONE);
            } else if (UserModule.getInstance().userSettings().getLoginPlatformSwitch() == UserModule.UserSettings.LOGIN_PLATFORM.NONE){
                if (findViewById(R.id.weibo_login) != null)findViewById(R.id.weibo_login).setVisibility(View.GONE);
                if (findViewById(R.id.qq_login) != null)findViewById(R.id.qq_login).setVisibility(View.GONE);
                if (findViewById(R.id.weixin_login) != null)findViewById(R.id.weixin_login).setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Register, login and forgot-password are optional in the layout, so each gets a listener
        // only when found.
        if (findViewById(R.id.register) != null) {
            findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRegisterClick(RegisterActivity.class);
                }
            });
        }
        if (findViewById(R.id.login) != null) {
            findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onLoginClick();
                }
            });
        }
        if (findViewById(R.id.forgot_pwd) != null) {
            findViewById(R.id.forgot_pwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onForgetPwdClick();

                }
            });
        }

        // These install checks run after the platform switch and only ever hide buttons. For
        // example, with QQ chosen and no QQ app installed, both QQ and Weibo end up hidden.
        if (!UiUtil.isWxInstall(this)){
            mWeiXin.setVisibility(View.GONE);
        }
        if (!UiUtil.isQQInstall(this)){
            mQQ.setVisibility(View.GONE);
        }
        mQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 onQQLoginClick();
            }
        });
        mWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                  onWeiBoLoginClick();
            }
        });
        mWeiXin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                  onWeiXinLoginClick();
            }
        });
    }

    /**
     * Shows a spinner and keeps the returned QQLogin so onActivityResult can pass the SDK's result
     * back to it.
     */
    public void onQQLoginClick() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("QQ登录中");
        mDialog.show();
        mQQLogin = UserModule.getInstance().loginQQ(LoginActivity.this, new UserModule.OnLoginListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mDialog.dismiss();
                finishSelf(getResources().getString(R.string.login_success));
            }

            @Override
            public void onFailure(String result) {
                mDialog.dismiss();
                // A lost connection gets its own message; otherwise the server error text goes
                // through UiUtil.getErrorReason.
                if (!UiUtil.isConnect(LoginActivity.this)) {
                    ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_fail) + ":当前网络没有连接，请检查你的网络");
                } else {
                    ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_fail) + ":" + UiUtil.getErrorReason(result));
                }
            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as QQ. On success the spinner is left for finishSelf to dismiss instead of doing
     * it here.
     */
    public void onWeiBoLoginClick() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("微博登录中");
        mDialog.show();
        mWeiboLogin = UserModule.getInstance().loginWeiBo(this, new UserModule.OnLoginListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                finishSelf(getResources().getString(R.string.login_wei_bo_success));
            }

            @Override
            public void onFailure(String result) {
                mDialog.dismiss();
                if (!UiUtil.isConnect(LoginActivity.this)) {
                    ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_fail) + ":当前网络没有连接，请检查你的网络");
                } else {
                    ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_fail) + ":" + UiUtil.getErrorReason(result));
                }
            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Launches WXEntryActivity with the fromLogin flag, then shows a spinner that mWXReceiver or
     * mReceiver later clears.
     */
    public void onWeiXinLoginClick() {
        // The result comes back through the "com.talverex.mooc.weixinloginresult" broadcast
        Intent intent = new Intent(this, WXEntryActivity.class);
        intent.putExtra("fromLogin", true);
        startActivity(intent);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("微信登录中");
        mDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes without setResult, so the caller sees the default RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The type bound lets a subclass of RegisterActivity be launched. Its REQUEST_REGISTER code is
     * matched in onActivityResult to finish the login.
     */
    public <T extends RegisterActivity> void onRegisterClick(Class<T> cls) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, RegisterActivity.REQUEST_REGISTER);
    }

    public void onForgetPwdClick() {
        Intent intent = new Intent(this, FindPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Checks input in order: username first, then password. The non-cancelable dialog is shown
     * only after both checks pass.
     */
    public void onLoginClick() {
        if (mImm.isActive()) {
            mImm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在登录，请稍候");
        mDialog.setCancelable(false);
        String email = mEmailEdit.getText().toString();
        String pwd = mPwdEdit.getText().toString();
        if (UiUtil.isUsernameCorrect(email)) {

            if (UiUtil.isPassword(pwd)) {
                mDialog.show();
                // On success finishSelf dismisses the dialog and closes; on failure the dialog is
                // hidden here so the user can try again.
                UserModule.getInstance().login(email, pwd, new UserModule.OnPostListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        finishSelf(getResources().getString(R.string.login_success));
                    }

                    @Override
                    public void onFailure(String result) {
                        mDialog.dismiss();
                        if (!UiUtil.isConnect(LoginActivity.this)) {
                            ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_fail) + ":当前网络没有连接，请检查你的网络");
                        } else {
                            ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.login_fail) + ":" + UiUtil.getErrorReason(result));
                        }
                    }
                });

            } else {
                ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.tip_register_please_input_correct_password));
                // Moves focus to the password field so the user can fix it right away; a bad
                // username only shows a toast.
                mPwdEdit.requestFocus();
            }
        } else {
            Logger.d("Username is neither phone nor email");
            ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.please_input_correct_email_or_phone_number));
        }
    }

    /**
     * Shared success exit: it shows an optional toast, hides the dialog and returns RESULT_OK.
     * With autoFinish false it does nothing and the screen stays open.
     */
    private void finishSelf(String msg) {
        if (autoFinish) {
            // A null message skips the toast, which onActivityResult uses after registration.
            if (msg != null) {
                ToastUtil.showToast(this, msg);
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mRegisterReceiver);
        unregisterReceiver(mFinishBroadcast);
        unregisterReceiver(mHideDialogReceiver);
        unregisterReceiver(mReceiver);
        unregisterReceiver(mWXReceiver);
        // Dismissing here stops a still-visible dialog from outliving its window when the activity
        // is destroyed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Every result is sent to both SDK helpers that have been created, since each checks for its
     * own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult");
        if (mWeiboLogin != null){
            mWeiboLogin.onActivityResult(requestCode, resultCode, data);
        }

        if (mQQLogin != null){
            mQQLogin.onActivityResult(requestCode, resultCode, data);
        }
        // Any cancelled child activity, such as an aborted QQ or Weibo authorisation, clears the
        // spinner left by the click handler.
        if (resultCode == RESULT_CANCELED) {
            if (mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
        }
        // A successful registration counts as logged in. The new dialog is never shown, so
        // finishSelf(null) closes with RESULT_OK and no toast.
        if (requestCode == RegisterActivity.REQUEST_REGISTER && resultCode == RESULT_OK) {
            mDialog = new ProgressDialog(LoginActivity.this);
            mDialog.setMessage("正在登录，请稍候");
            mDialog.setCancelable(false);
            finishSelf(null);
        }

    }

}
