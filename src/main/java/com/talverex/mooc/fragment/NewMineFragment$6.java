/*
 * Success callback for the extended-info query in bindUser. It passes the result to bindExtInfo,
 * which ignores null and hides translator entries for non-translators.
 */
package com.talverex.mooc.fragment;

import com.talverex.mooc.business.ui.obj.UserExtInfo;

import rx.functions.Action1;

class NewMineFragment$6 implements Action1 {
    final NewMineFragment fragment;

    NewMineFragment$6(NewMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        showExtInfo((UserExtInfo) o);
    }

    public void showExtInfo(UserExtInfo ext) {
        fragment.bindExtInfo(ext);
    }
}
