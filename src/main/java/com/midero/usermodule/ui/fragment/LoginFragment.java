/*
 * Runs an email-or-phone plus password login screen inside a host activity and finishes that
 * activity with RESULT_OK once login succeeds. onCreate registers two broadcast receivers on the
 * activity and onDestroy unregisters them; initView binds the inputs, hides social-login buttons
 * by the configured platform switch and wires the optional buttons. onLoginClick validates the
 * input, shows a progress dialog and calls UserModule.login, whose success path goes through
 * finishSelf and whose failure path dismisses the dialog and toasts a reason. The dialog field is
 * shared by the login flow, finishSelf and both receivers, so other components can hide it or
 * close the screen by broadcast.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.goyourfly.log.Logger;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.UserModule.UserSettings.LOGIN_PLATFORM;
import com.midero.usermodule.ui.FindPasswordActivity;
import com.midero.usermodule.ui.R;
import com.midero.usermodule.ui.RegisterActivity;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;

/**
 * 可以在Activity中直接使用的登录Fragment,注意布局的id要一致
 */
public class LoginFragment extends Fragment {


    /**
     * Action for a broadcast that dismisses any showing login dialog and finishes the host
     * activity with RESULT_OK; the receiver for it is registered in onCreate.
     */
    public static final String BROADCAST_FINISH = "com.aigo.usermodule.BROADCAST_FINISH";

    //发送这条消息，可以把这个Fragment里面的登录进度框隐藏
    public static final String BROADCAST_HIDE_PROGRESS_DIALOG = "com.aigo.usermodule.BROADCAST_HIDE_PROGRESS_DIALOG";

    /**
     * Bound in initView and read by onLoginClick, so a login click can only work after the view
     * has been created.
     */
    private EditText mEmailEdit;
    private EditText mPwdEdit;
    /**
     * Recreated on every login attempt; finishSelf dismisses it unconditionally, while the
     * receivers first check that it exists and is showing.
     */
    ProgressDialog mDialog;
    /**
     * 是否自动关闭Activity,默认是TRUE.
     */
    private boolean autoFinish = true;
    /**
     * Fetched once in onCreate and used only to hide the soft keyboard before a login attempt.
     */
    private InputMethodManager mImm;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are registered on the activity in onCreate, not on the view, so they stay
        // live across view recreation until the matching unregisterReceiver calls in onDestroy.
        getActivity().registerReceiver(mFinishBroadcast, new IntentFilter(BROADCAST_FINISH));
        getActivity().registerReceiver(mHideDialogReceiver, new IntentFilter(BROADCAST_HIDE_PROGRESS_DIALOG));
        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide the username and password ids; the other ids are optional
        // because initView null-checks them.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v) {
        mEmailEdit = (EditText) v.findViewById(R.id.username);
        mPwdEdit = (EditText) v.findViewById(R.id.password);

        try {
            // QQ hides the weibo button, WEI_BO hides the qq button, NONE hides both, and any
            // other value leaves both visible. Exceptions are caught and printed so the button
            // wiring below still runs.
            if (UserModule.getInstance().userSettings().getLoginPlatformSwitch() == LOGIN_PLATFORM.QQ){
                if (v.findViewById(R.id.weibo_login) != null) v.findViewById(R.id.weibo_login).setVisibility(View.GONE);
            }else if (UserModule.getInstance().userSettings().getLoginPlatformSwitch() == LOGIN_PLATFORM.WEI_BO){
                if (v.findViewById(R.id.qq_login) != null) v.findViewById(R.id.qq_login).setVisibility(View.GONE);
            }else if (UserModule.getInstance().userSettings().getLoginPlatformSwitch() == LOGIN_PLATFORM.NONE){
                if (v.findViewById(R.id.weibo_login) != null) v.findViewById(R.id.weibo_login).setVisibility(View.GONE);
                if (v.findViewById(R.id.qq_login) != null) v.findViewById(R.id.qq_login).setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each optional view is looked up twice; the null check lets a layout omit register, login
        // or forgot-password without a crash.
        if (v.findViewById(R.id.register) != null) v.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClick(RegisterActivity.class);
            }
        });
        if (v.findViewById(R.id.login) != null) v.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        if (v.findViewById(R.id.forgot_pwd) != null) v.findViewById(R.id.forgot_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgetPwdClick();
            }
        });
    }

    /**
     * 如果在登录之后自动把当前的Activity关闭的话，就需要调用这个方法，默认情况下会自动关闭Activity。
     */
    public void autoFinish() {
        // Only ever sets the flag finishSelf checks, and the field already starts as true.
        autoFinish = true;
    }


    /**
     * The bound lets callers start a RegisterActivity subclass; its result is delivered to this
     * fragment under REQUEST_REGISTER.
     */
    public <T extends RegisterActivity> void onRegisterClick(Class<T> clzz) {
        startActivityForResult(new Intent(getActivity(), clzz), RegisterActivity.REQUEST_REGISTER);
    }

    public void onForgetPwdClick() {
        startActivity(new Intent(getActivity(), FindPasswordActivity.class));
    }


    public void onLoginClick() {
        // Hides the keyboard through the decor view's window token so it does not cover the dialog
        // or toasts.
        if (mImm.isActive()) {
            mImm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        // The dialog is built before validation but shown only when both checks pass; being
        // non-cancelable, the back key cannot dismiss it while the request is pending.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("正在登录，请稍候");
        mDialog.setCancelable(false);
        String userEmail = mEmailEdit.getText().toString();
        String userPwd = mPwdEdit.getText().toString();
        // The username is checked first: a bad username toasts and never checks the password, and
        // a bad password toasts and moves focus to the password field.
        if (UiUtil.isUsernameCorrect(userEmail)) {
            if (UiUtil.isPassword(userPwd)) {
                mDialog.show();
                UserModule.getInstance().login(userEmail, userPwd, new UserModule.OnPostListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // finishSelf dismisses the dialog only when autoFinish is true; otherwise
                        // the dialog stays up after success.
                        finishSelf(getResources().getString(R.string.login_success));
                    }

                    @Override
                    public void onFailure(String message) {
                        mDialog.dismiss();
                        // The failure toast tells a missing connection apart from a server error,
                        // whose message is mapped through UiUtil.getErrorReason.
                        if(!UiUtil.isConnect(getActivity()))
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail)+":"+"当前网络没有连接，请检查你的网络");
                        else
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.login_fail)+":"+ UiUtil.getErrorReason(message));

                    }
                });
            } else {

                ToastUtil.showToast(getActivity(), getResources().getString(R.string.tip_register_please_input_correct_password));
                mPwdEdit.requestFocus();
            }

        } else {
            Logger.d("Username is neither phone nor email");
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.please_input_correct_email_or_phone_number));
        }
    }


    /**
     * With autoFinish true: optional toast (skipped when toastStr is null), dismiss the dialog,
     * set RESULT_OK and finish the host activity. With false it does nothing at all.
     */
    final void finishSelf(String toastStr) {
        if (autoFinish) {
            if (toastStr != null) {
                ToastUtil.showToast(getActivity(), toastStr);
            }
            mDialog.dismiss();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    /**
     * Lets other components close this login screen; the null check covers a broadcast arriving
     * before any login attempt created the dialog.
     */
    private BroadcastReceiver mFinishBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //关闭提示框并结束当前Activity
            if(mDialog!=null&&mDialog.isShowing())
                mDialog.dismiss();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    };
    /**
     * Hides the dialog only; the host activity stays open.
     */
    private BroadcastReceiver mHideDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //根据这条广播隐藏登录进度框
            if(mDialog!=null&&mDialog.isShowing())
                mDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same two receivers registered in onCreate on the same activity.
        getActivity().unregisterReceiver(mFinishBroadcast);
        getActivity().unregisterReceiver(mHideDialogReceiver);
    }
}
