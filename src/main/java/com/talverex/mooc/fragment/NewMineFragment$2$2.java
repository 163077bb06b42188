/*
 * Error callback for the sign update. It prints the stack trace and shows a short toast reading
 * 修改失败 ("change failed") followed by ErrorUtil's message for the throwable.
 */
package com.talverex.mooc.fragment;

import android.widget.Toast;

import com.talverex.mooc.util.ErrorUtil;

import rx.functions.Action1;

class NewMineFragment$2$2 implements Action1 {
    final NewMineFragment$2 owner;

    NewMineFragment$2$2(NewMineFragment$2 owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        showSaveError((Throwable) o);
    }

    public void showSaveError(Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(owner.fragment.getContext(), "修改失败 " + ErrorUtil.getErrorMessage(throwable), Toast.LENGTH_SHORT).show();
    }
}
