/*
 * Runs the forgotten-password screen in two steps. To get a code, it first checks that the typed
 * phone number or e-mail belongs to an account, then asks for a code by the matching channel and
 * keeps the reply. The reset step needs that kept reply, because its identifier goes to
 * UserModule.resetPassword along with the typed code and the new password. The button's countdown
 * starts before any network call and locks the username field while it runs, so the username
 * cannot change while a code is pending.
 */
package com.midero.usermodule.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.goyourfly.log.Logger;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.business.net.obj.NetGetVerifyCode;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;
import com.midero.usermodule.ui.view.DelayButton;

/**
 * Forgotten password: a verify code is sent to the account's phone or e-mail, then the new
 * password is set with it.
 */
public class FindPasswordActivity extends AppCompatActivity implements DelayButton.OnDelayListener {
    private EditText mUsernameEdit, mVerifyCodeEdit, mPasswordEdit;
    private DelayButton mGetVerifyCodeBtn;
    private Button mOkBtn;
    /**
     * Null until a code request succeeds, then replaced by each newer reply; onResetPasswordClick
     * refuses to go on while it is null.
     */
    private NetGetVerifyCode mVerifyCodeObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setTitle(R.string.find_password_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mUsernameEdit = (EditText) findViewById(R.id.username);
        mVerifyCodeEdit = (EditText) findViewById(R.id.verify_code);
        mPasswordEdit = (EditText) findViewById(R.id.password);
        mGetVerifyCodeBtn = (DelayButton) findViewById(R.id.get_verify_code);
        mOkBtn = (Button) findViewById(R.id.ok);

        mGetVerifyCodeBtn.setDelayListener(this);
        mGetVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetVerifyCodeClick();
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResetPasswordClick();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRun(int remain) {
    }

    /**
     * Locks the username while the countdown runs, so a code asked for one account is not used
     * with another typed later.
     */
    @Override
    public void onStartDelay(int seconds) {
        mUsernameEdit.setEnabled(false);
    }

    /**
     * Unlocks the username when DelayButton reports that the countdown has finished.
     */
    @Override
    public void onFinish() {
        mUsernameEdit.setEnabled(true);
    }

    public void onGetVerifyCodeClick() {
        final String username = mUsernameEdit.getText().toString().trim();
        // This check runs before the countdown starts, so a bad entry neither locks the field nor
        // uses up the wait.
        if (!UiUtil.isUsernameCorrect(username)) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_input_correct_email_or_phone_number));
            mUsernameEdit.requestFocus();
            return;
        }
        // The countdown begins before the existence check, so every failure path below calls
        // stop() to end it and let the user ask again at once.
        mGetVerifyCodeBtn.delay(120);
        UserModule.getInstance().isUsernameExist(username, new UserModule.OnPostListener<Boolean>() {
            @Override
            public void onSuccess(Boolean exist) {
                // A username with no account gets no code.
                if (!exist) {
                    mGetVerifyCodeBtn.stop();
                    ToastUtil.showToast(FindPasswordActivity.this, getResources().getString(R.string.username_not_exist));
                    return;
                }
                UserModule.OnPostListener<NetGetVerifyCode> listener = new UserModule.OnPostListener<NetGetVerifyCode>() {
                    @Override
                    public void onSuccess(NetGetVerifyCode result) {
                        // Kept for the reset step, which sends its identifier along with the typed
                        // code.
                        mVerifyCodeObject = result;
                        ToastUtil.showToast(FindPasswordActivity.this, getResources().getString(R.string.verify_code_sent));
                    }

                    @Override
                    public void onFailure(String message) {
                        Logger.d("getVerifyCode:" + message);
                        mGetVerifyCodeBtn.stop();
                        ToastUtil.showToast(FindPasswordActivity.this, getResources().getString(R.string.verify_code_send_fail));
                    }
                };
                // The same text box takes either kind of address: if UiUtil counts it as a phone
                // number the code goes by phone, otherwise by e-mail, and both use the same
                // listener.
                if (UiUtil.isPhoneNumber(username)) {
                    UserModule.getInstance().getPhoneVerifyCode(username, listener);
                } else {
                    UserModule.getInstance().getEmailVerifyCode(username, listener);
                }
            }

            @Override
            public void onFailure(String message) {
                mGetVerifyCodeBtn.stop();
                ToastUtil.showToast(FindPasswordActivity.this, getResources().getString(R.string.verify_code_send_fail));
            }
        });
    }

    public void onResetPasswordClick() {
        String username = mUsernameEdit.getText().toString().trim();
        String verifyCode = mVerifyCodeEdit.getText().toString().trim();
        // Unlike the username and the code, the password is not trimmed, so leading or trailing
        // spaces stay part of it.
        String password = mPasswordEdit.getText().toString();

        // The checks run in this order and stop at the first failure, each moving focus to the
        // field at fault: the username, then whether a code was ever sent, then the code's form,
        // then the password.
        if (!UiUtil.isUsernameCorrect(username)) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_input_correct_email_or_phone_number));
            mUsernameEdit.requestFocus();
            return;
        }
        if (mVerifyCodeObject == null) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_get_verify_code));
            mVerifyCodeEdit.requestFocus();
            return;
        }
        if (!UiUtil.isVerifyCode(verifyCode)) {
            ToastUtil.showToast(this, getResources().getString(R.string.please_input_correct_verify_code));
            mVerifyCodeEdit.requestFocus();
            return;
        }
        if (!UiUtil.isPassword(password)) {
            ToastUtil.showToast(this, getResources().getString(R.string.tip_register_please_input_correct_password));
            mPasswordEdit.requestFocus();
            return;
        }
        // Disabled while the request runs, so a second tap does not send a second reset; only a
        // failure turns it back on, since success closes the screen.
        mOkBtn.setEnabled(false);
        UserModule.getInstance().resetPassword(username, password, verifyCode, mVerifyCodeObject.getIdentifier(),
                new UserModule.OnPostListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ToastUtil.showToast(FindPasswordActivity.this, getResources().getString(R.string.reset_password_success));
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        mOkBtn.setEnabled(true);
                        // UiUtil.getErrorReason's text for the message is added after the failure
                        // text.
                        ToastUtil.showToast(FindPasswordActivity.this,
                                getResources().getString(R.string.reset_password_fail) + UiUtil.getErrorReason(message));
                    }
                });
    }
}
