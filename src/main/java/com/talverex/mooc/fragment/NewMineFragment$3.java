/*
 * Callback for loading another user's profile. On success it hands the user to bindUser; on
 * failure it shows a toast with ErrorUtil's formatted message. Each path also calls one method on
 * loadingDialog: c on success, d on failure.
 */
package com.talverex.mooc.fragment;

import android.widget.Toast;

import com.talverex.mooc.util.ErrorUtil;
import com.midero.usermodule.business.UserModule.OnPostListener;
import com.midero.usermodule.business.dao.User;

class NewMineFragment$3 implements OnPostListener {
    final NewMineFragment fragment;
    final com.goyourfly.b.a_2 loadingDialog;

    NewMineFragment$3(NewMineFragment fragment, com.goyourfly.b.a_2 dialog) {
        this.fragment = fragment;
        this.loadingDialog = dialog;
    }

    @Override
    public void onSuccess(Object o) {
        onUserLoaded((User) o);
    }

    public void onUserLoaded(User user) {
        loadingDialog.c();
        fragment.bindUser(user);
    }

    @Override
    public void onFailure(String s) {
        // This path is skipped when the fragment is detached, since getContext then returns null
        // and the toast could not be built.
        if (loadingDialog != null && fragment.getContext() != null) {
            loadingDialog.d();
            Toast.makeText(fragment.getContext(), "获取信息失败 " + ErrorUtil.formatErrorMessage(s), Toast.LENGTH_SHORT).show();
        }
    }
}
