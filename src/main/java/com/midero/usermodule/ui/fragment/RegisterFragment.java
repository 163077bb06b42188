/*
 * Drives a sign-up screen where the user enters a phone number or email as username, requests a
 * verification code, then registers with a password and that code. Clicks on the register button,
 * the get-code button and the terms text all go through one shared listener that dispatches by
 * view id. Requesting a code first asks the user module whether the username exists, then asks for
 * a phone or email code and keeps the returned object in a field. Registration refuses to run
 * until that field is set and sends its identifier along. While the get-code button counts down,
 * the username field is locked through the delay callbacks this class implements.
 */
package com.midero.usermodule.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.goyourfly.log.Logger;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.net.obj.NetGetVerifyCode;
import com.midero.usermodule.ui.R;
import com.midero.usermodule.ui.UpdateUserInfoActivity;
import com.midero.usermodule.ui.util.DialogUtil;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;
import com.midero.usermodule.ui.view.DelayButton;

/**
 * Implements the delay listener so the get-code button can report when its countdown starts and
 * finishes.
 */
public class RegisterFragment extends Fragment implements DelayButton.OnDelayListener {
    private View view;
    private EditText mEmailEdit, mPwdEdit, mVerificationEdit;
    private Button mRegisterButton;
    private DelayButton mGetVerificationBtn;
    private TextView mRegisterProtocolText;
    /**
     * Holds the response of the last successful code request. It stays null until then, and each
     * new success replaces it, so registration always uses the identifier of the most recent code
     * sent.
     */
    private NetGetVerifyCode mVerifyCodeObject;
    /**
     * One instance serves three views, so it branches on the clicked view's id. The terms branch
     * shows a confirm dialog whose text comes from a string resource and whose single button only
     * dismisses it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (R.id.register == view.getId()) {
                onRegisterClick();
            } else if (R.id.get_verify_code == view.getId()) {
                onGetVerifyCodeClick();
            } else if (R.id.register_protocol == view.getId()) {
                DialogUtil.getConfirmDialog(getActivity(), "用户条款", getResources().getString(R.string.user_protocol),
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before setListener, because setListener dereferences the view fields that
        // init looks up.
        init(view);
        setListener();
    }

    public void init(View view) {
        mEmailEdit = view.findViewById(R.id.username);
        mPwdEdit = view.findViewById(R.id.password);
        mVerificationEdit = view.findViewById(R.id.verify_code);
        mRegisterButton = view.findViewById(R.id.register);
        mGetVerificationBtn = view.findViewById(R.id.get_verify_code);
        mRegisterProtocolText = view.findViewById(R.id.register_protocol);
    }

    private void setListener() {
        mGetVerificationBtn.setOnClickListener(mOnClickListener);
        // Registering this fragment as delay listener is what routes countdown start and finish to
        // onStartDelay and onFinish.
        mGetVerificationBtn.setDelayListener(this);
        mRegisterButton.setOnClickListener(mOnClickListener);
        mRegisterProtocolText.setOnClickListener(mOnClickListener);

        mEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The get-code button is enabled only while the trimmed username is non-empty;
                // typing "  " disables it. Until the first edit, its state is whatever the layout
                // sets.
                if (charSequence.toString().trim().length() > 0) {
                    mGetVerificationBtn.setEnabled(true);
                } else {
                    mGetVerificationBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Left empty; only the start and finish callbacks change the screen.
     */
    @Override
    public void onRun(int i) {
    }

    @Override
    public void onStartDelay(int i) {
        // The username cannot be edited while the countdown runs, so the code just requested
        // matches the username that will be registered.
        mEmailEdit.setEnabled(false);
    }

    @Override
    public void onFinish() {
        mEmailEdit.setEnabled(true);
    }

    /**
     * Validates the username locally, starts a 120-unit countdown, then chains two asynchronous
     * calls: the existence check, then a phone or email code request. An existing username or any
     * failure stops the countdown so the user can ask again at once.
     */
    public void onGetVerifyCodeClick() {
        final String username = mEmailEdit.getText().toString();
        if (username == null || username.trim().isEmpty()) {
            ToastUtil.showToast(getActivity(), "请输入用户名");
            return;
        }

        // A username failing this check gets a toast only: no countdown starts and no network call
        // is made.
        if (UiUtil.isUsernameCorrect(username)) {
            // The countdown starts before the existence check answers; every failure path below
            // calls stop to end it early.
            mGetVerificationBtn.delay(120);
            UserModule.getInstance().isUsernameExist(username, new UserModule.OnPostListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // true means the name is taken: the countdown is cut short and no code is
                    // requested.
                    if (result) {
                        mGetVerificationBtn.stop();
                        ToastUtil.showToast(getActivity(), "用户名已存在");
                    } else {
                        // Phone format is tested before email, so a username matching both gets a
                        // phone code.
                        if (UiUtil.isPhoneNumber(username)) {
                            Logger.d("Username is phone");
                            UserModule.getInstance().getPhoneVerifyCode(username,
                                    new UserModule.OnPostListener<NetGetVerifyCode>() {
                                        @Override
                                        public void onSuccess(NetGetVerifyCode result) {
                                            // Storing the response here is what lets
                                            // onRegisterClick get past its code-request check.
                                            mVerifyCodeObject = result;
                                            Logger.d("验证码已发送，请查收");
                                            ToastUtil.showToast(getActivity(), "验证码已发送，请查收");

                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            Logger.d("验证码发送失败，请重试:" + message);
                                            ToastUtil.showToast(getActivity(), "验证码发送失败，请重试");
                                            mGetVerificationBtn.stop();

                                        }
                                    });
                        } else if (UiUtil.isEmail(username)) {
                            Logger.d("Username is email");
                            UserModule.getInstance().getEmailVerifyCode(username,
                                    new UserModule.OnPostListener<NetGetVerifyCode>() {
                                        @Override
                                        public void onSuccess(NetGetVerifyCode result) {
                                            mVerifyCodeObject = result;
                                            Logger.d("验证码已发送，请查收");
                                            ToastUtil.showToast(getActivity(), "验证码已发送，请查收");

                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            Logger.d("验证码发送失败，请重试:" + message);
                                            ToastUtil.showToast(getActivity(), "验证码发送失败，请重试");
                                            mGetVerificationBtn.stop();
                                        }
                                    });
                        }
                    }

                }

                // A failed existence check shows the same message as a failed code request and
                // also frees the button.
                @Override
                public void onFailure(String message) {
                    Logger.d("验证码发送失败，请重试");
                    ToastUtil.showToast(getActivity(), "验证码发送失败，请重试");
                    mGetVerificationBtn.stop();
                }
            });

        } else {
            Logger.d("Username is neither phone nor email");
            ToastUtil.showToast(getActivity(), "用户名不正确");
        }

    }

    /**
     * Checks username format, password format, that a code was requested and code format, in that
     * order. The first check that fails shows a toast, focuses the offending field and returns.
     * Only when all pass does it call register.
     */
    public void onRegisterClick() {
        final String username = mEmailEdit.getText().toString();
        final String password = mPwdEdit.getText().toString();
        final String verifycode = mVerificationEdit.getText().toString();

        if (mVerificationEdit == null) {
            ToastUtil.showToast(getActivity(), "请输入验证码");
            mVerificationEdit.requestFocus();
            return;
        }

        if (!UiUtil.isUsernameCorrect(username)) {
            Logger.d("Username is neither phone nor email");
            ToastUtil.showToast(getActivity(),
                    getResources().getString(R.string.please_input_correct_email_or_phone_number));
            mEmailEdit.requestFocus();
            return;
        }

        if (!UiUtil.isPassword(password)) {
            ToastUtil.showToast(getActivity(),
                    getResources().getString(R.string.tip_register_please_input_correct_password));
            mPwdEdit.requestFocus();
            return;
        }

        // Even a well-formed code is refused until a code request has succeeded, because register
        // needs the identifier from that response.
        if (mVerifyCodeObject == null) {
            ToastUtil.showToast(getActivity(), "请先获取验证码");
            mVerificationEdit.requestFocus();
            return;
        }
        if (!UiUtil.isVerifyCode(verifycode)) {
            ToastUtil.showToast(getActivity(), "请输入正确的验证码");
            mVerificationEdit.requestFocus();
            return;
        }


        // The identifier from the stored response goes with the typed code, pairing the code with
        // the request that produced it.
        UserModule.getInstance().register(username, password, verifycode, mVerifyCodeObject.getIdentifier(),
                new UserModule.OnPostListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        Logger.d("注册成功");
                        ToastUtil.showToast(getActivity(), "注册成功");

                        // A successful register is followed by a login with the same credentials.
                        // Only a successful login opens the profile screen and finishes the host
                        // activity, unless the user has left the screen meanwhile. If login fails,
                        // the account exists but the user stays on this screen with a toast.
                        UserModule.getInstance().login(username, password, new UserModule.OnPostListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // The callback can arrive after the fragment has detached, when
                                // getActivity returns null. Returning here avoids dereferencing it
                                // in startActivity and finish.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), UpdateUserInfoActivity.class);
                                // Tells the profile screen it was opened straight after
                                // registration.
                                intent.putExtra(UpdateUserInfoActivity.INTENT_FROM_REGISTER, true);
                                startActivity(intent);
                                getActivity().finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                ToastUtil.showToast(getActivity(), "登陆失败");
                            }
                        });

                    }

                    @Override
                    public void onFailure(String message) {
                        Logger.d("注册失败：" + message);
                        // The raw failure message is logged, but the user sees it mapped through
                        // getErrorReason.
                        ToastUtil.showToast(getActivity(), "注册失败:" + UiUtil.getErrorReason(message));
                    }
                });
    }


}
