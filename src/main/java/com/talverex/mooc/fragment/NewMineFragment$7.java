/*
 * Error callback for the extended-info query. The stack trace is printed, and whatever bindExtInfo
 * last set stays on screen.
 */
package com.talverex.mooc.fragment;

import rx.functions.Action1;

class NewMineFragment$7 implements Action1 {
    final NewMineFragment fragment;

    NewMineFragment$7(NewMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
