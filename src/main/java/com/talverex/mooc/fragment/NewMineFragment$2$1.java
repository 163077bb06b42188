/*
 * Success callback for the sign update. On the main thread it writes the sign captured when OK was
 * pressed into the fragment's textSign.
 */
package com.talverex.mooc.fragment;

import rx.functions.Action1;

class NewMineFragment$2$1 implements Action1 {
    final NewMineFragment$2 owner;
    final String sign;

    NewMineFragment$2$1(NewMineFragment$2 owner, String sign) {
        this.owner = owner;
        this.sign = sign;
    }

    @Override
    public void call(Object o) {
        applySign((String) o);
    }

    public void applySign(String o) {
        owner.fragment.textSign.setText(sign);
    }
}
