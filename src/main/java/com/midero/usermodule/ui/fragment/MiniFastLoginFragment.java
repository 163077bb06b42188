/*
 * Shows a quick-login panel with QQ, Weibo and WeiXin buttons plus a phone entry that opens
 * registration. QQ and Weibo logins go through UserModule, which returns helper objects kept in
 * fields; onActivityResult forwards every result to those helpers so their callbacks reach the
 * listeners, which dismiss the progress dialog and toast or call finishSelf. WeiXin login starts
 * WXEntryActivity with request code 19, parses the returned JSON bytes with Gson into a
 * NetUserObject and passes it to UserModule.loginWeiXin. A single dialog field is shared by the
 * click handlers, onActivityResult, finishSelf and a cancel-broadcast receiver registered for the
 * fragment's lifetime.
 */
package com.midero.usermodule.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.wxapi.WXEntryActivity;
import com.midero.usermodule.business.QQLogin;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.net.obj.NetAreaObject;
import com.midero.usermodule.business.net.obj.NetUserObject;
import com.midero.usermodule.business.weibo.WeiBoLogin;
import com.midero.usermodule.ui.R;
import com.midero.usermodule.ui.RegisterActivity;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;

/**
 * 可以在Activity中直接使用的快速登录Fragment,注意布局的id要一致
 */
public class MiniFastLoginFragment extends Fragment {

    /**
     * Bound in onViewCreated without null checks, so the layout must contain all four ids or
     * setOnClickListener throws NullPointerException.
     */
    protected View mQQ;
    protected View mWeibo;
    protected View mWeiXin;
    protected View mPhone;
    /**
     * Replaced by each QQ or Weibo attempt and by the register and WeiXin result branches, so
     * every dismiss acts on the most recent dialog.
     */
    ProgressDialog mDialog;
    /**
     * Kept after loginQQ and loginWeiBo return so onActivityResult can forward results; they stay
     * set after login ends, so later results are forwarded too.
     */
    private QQLogin mQQLogin;
    private WeiBoLogin mWeiboLogin;
    /**
     * 是否自动关闭Activity,默认是TRUE.
     */
    private boolean autoFinish = true;


    public static MiniFastLoginFragment newInstance() {
        return new MiniFastLoginFragment();
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    /**
     * With false, finishSelf does nothing: no toast and no dialog dismissal.
     */
    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the activity for the fragment's lifetime and removed in onDestroy; the
        // receiver only hides the dialog.
        getActivity().registerReceiver(mReceiver, new IntentFilter("com.aigo.usermodule.login_cancel"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mini_fragment_fast_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mQQ = view.findViewById(R.id.qq_login);
        mWeibo = view.findViewById(R.id.weibo_login);
        mWeiXin = view.findViewById(R.id.weixin_login);
        mPhone = view.findViewById(R.id.phone_login);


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
        mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration returns here under REQUEST_REGISTER, where a RESULT_OK runs
                // finishSelf.
                startActivityForResult(new Intent(getActivity(), RegisterActivity.class), RegisterActivity.REQUEST_REGISTER);
            }
        });
    }


    public void onQQLoginClick() {
        // Unlike the password login dialog this one stays cancelable; the listener's onCancel also
        // dismisses it when authorization is abandoned.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("QQ登录中");
        mDialog.show();
        // Success dismisses the dialog, then finishSelf dismisses it again and toasts when
        // autoFinish is true.
        mQQLogin = UserModule.getInstance().loginQQ(this.getActivity(), new UserModule.OnLoginListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mDialog.dismiss();
                finishSelf(getResources().getString(R.string.login_success));
            }

            @Override
            public void onFailure(String message) {
                mDialog.dismiss();
                // A missing connection gets a fixed message; otherwise the server message is
                // mapped through UiUtil.getErrorReason.
                if(!UiUtil.isConnect(getActivity()) )
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail)+":"+"当前网络没有连接，请检查你的网络");
                else
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail)+":"+ UiUtil.getErrorReason(message));

            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });
    }

    public void onWeiBoLoginClick() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("微博登录中");
        mDialog.show();
        mWeiboLogin = UserModule.getInstance().loginWeiBo(this.getActivity(), new UserModule.OnLoginListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                mDialog.dismiss();
                // Same flow as QQ but with the Weibo-specific success string.
                finishSelf(getResources().getString(R.string.login_wei_bo_success));
            }

            @Override
            public void onFailure(String message) {
                mDialog.dismiss();
                if(!UiUtil.isConnect(getActivity()))
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail)+":"+"当前网络没有连接，请检查你的网络");
                else
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail)+":"+ UiUtil.getErrorReason(message));

            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }
        });
    }

    public void onWeiXinLoginClick() {
        // Request code 19 ties this launch to the matching branch in onActivityResult; the extra
        // is set to true.
        Intent intent = new Intent(this.getActivity(), WXEntryActivity.class);
        intent.putExtra("fromLogin", true);
        this.startActivityForResult(intent, 19);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result, whatever its request code, is passed to both helpers when they exist.
        if (mWeiboLogin != null) {
            mWeiboLogin.onActivityResult(requestCode, resultCode, intent);
        }
        if (mQQLogin != null) {
            mQQLogin.onActivityResult(requestCode, resultCode, intent);
        }
        //如果用户在进行登录的时候取消了登录的授权，需要将登陆框隐藏
        if (resultCode == Activity.RESULT_CANCELED && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (requestCode == RegisterActivity.REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            //注册成功加载 对话框
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("正在登录，请稍候");
            mDialog.setCancelable(false);

            finishSelf(null);

        } else if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage("正在登录，请稍候");
            mDialog.setCancelable(false);
            // Requires a non-null intent carrying a "result" byte array; new String(bytes) uses
            // the default charset, and Gson fills SecondResult from the JSON.
            byte[] bytes = intent.getByteArrayExtra("result");
            String json = new String(bytes);
            Logger.d("SecondResult:" + json);
            WXEntryActivity.SecondResult secondResult = new Gson().fromJson(json, WXEntryActivity.SecondResult.class);
            // Maps the WeiXin profile onto the user object: nickname, sex, avatar, and city as the
            // area name.
            NetUserObject obj = new NetUserObject();
            obj.setNickname(secondResult.nickname);
            obj.setSex(secondResult.sex);
            NetAreaObject areaObject = new NetAreaObject();
            areaObject.setName(secondResult.city);
            obj.setArea(areaObject);
            obj.setAvatarUrl(secondResult.headimgurl);
            // Success toasts and calls finishSelf(null); failure and cancel only toast, with no
            // connectivity check and no dialog dismissal.
            UserModule.getInstance().loginWeiXin(obj, secondResult.openid, secondResult.unionid, new UserModule.OnLoginListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Toast.makeText(MiniFastLoginFragment.this.getActivity(), getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    finishSelf(null);
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(MiniFastLoginFragment.this.getActivity(), getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(MiniFastLoginFragment.this.getActivity(), getResources().getString(R.string.login_cancel), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mReceiver);
    }


    /**
     * Unlike the password login version, this only toasts and dismisses the dialog; it never sets
     * a result or finishes the activity. When autoFinish is true, mDialog must be non-null.
     */
    final void finishSelf(String toastStr) {
        if (autoFinish) {
            if (toastStr != null) {
                ToastUtil.showToast(getActivity(), toastStr);
            }
            mDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so an early broadcast is harmless.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到登录取消的广播时，把等待框取消
            if(mDialog!=null&&mDialog.isShowing())
                mDialog.dismiss();
        }
    };

}
