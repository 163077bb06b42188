/*
 * Lets a signed-in user change their password. It reads the old and new values, checks both with
 * the same password rule used at sign-up, rejects a new password equal to the old one, and only
 * then asks the user module to update. On success it closes the host activity; on failure the
 * screen stays open with a toast.
 */
package com.midero.usermodule.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.goyourfly.log.Logger;
import com.midero.usermodule.business.UserModule;
import com.midero.usermodule.ui.R;
import com.midero.usermodule.ui.util.ToastUtil;
import com.midero.usermodule.ui.util.UiUtil;

public class UpdatePasswordFragment extends Fragment {

    private EditText mOldPwdEdit, mNewPwdEdit;
    private Button mOkBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_password, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListener();
    }

    private void initView(View view) {
        mOldPwdEdit = view.findViewById(R.id.old_pwd);
        mNewPwdEdit = view.findViewById(R.id.new_pwd);
        mOkBtn = view.findViewById(R.id.ok);
    }

    private void setListener() {
        ViewOnclickListener oclBtn = new ViewOnclickListener();
        mOkBtn.setOnClickListener(oclBtn);
    }

    public void onUpdatePassword() {
        final String oldPsw = mOldPwdEdit.getText().toString();
        final String newPsw = mNewPwdEdit.getText().toString();

        // Each field is checked in turn; the first that fails focuses that field and stops before
        // any network call.
        if (!UiUtil.isPassword(oldPsw)) {
            Logger.log("修改密码失败" + mOldPwdEdit);
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.tip_register_please_input_correct_password));
            mOldPwdEdit.requestFocus();
            return;
        }

        if (!UiUtil.isPassword(newPsw)) {
            Logger.log("修改密码失败" + mNewPwdEdit);
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.tip_register_please_input_correct_password));
            mNewPwdEdit.requestFocus();
            return;
        }

        // Compares the field texts, which equal oldPsw and newPsw here. For example, "abc12345" in
        // both fields is rejected locally.
        if (mOldPwdEdit.getText().toString().equals(mNewPwdEdit.getText().toString())) {
            Logger.log("修改密码失败" + mNewPwdEdit);
            ToastUtil.showToast(getActivity(), "新旧密码一致,请重新输入");
            mNewPwdEdit.requestFocus();
            return;
        }

        UserModule.getInstance().updatePassword(oldPsw, newPsw, new UserModule.OnPostListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Logger.log("修改密码成功");
                // Skipped if the fragment has detached, since both the toast and finish need an
                // activity.
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.showToast(getActivity(), "修改密码成功");
                getActivity().finish();
            }

            @Override
            public void onFailure(String message) {
                // The server message is mapped through getErrorReason before it is shown.
                ToastUtil.showToast(getActivity(), "修改密码失败：" + UiUtil.getErrorReason(message));
            }
        });
    }

    /**
     * Branches on the clicked view's id: the ok id runs the update, and the other id hides the
     * soft keyboard for that view's window.
     */
    private class ViewOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (R.id.ok == v.getId()) {
                onUpdatePassword();
            } else if (R.id.ll_1_modify_pwd == v.getId()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
