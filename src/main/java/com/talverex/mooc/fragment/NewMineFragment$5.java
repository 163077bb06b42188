/*
 * Error callback for the running-task query started in bindUser. It only prints the stack trace
 * and leaves textTaskTime unchanged.
 */
package com.talverex.mooc.fragment;

import rx.functions.Action1;

class NewMineFragment$5 implements Action1 {
    final NewMineFragment fragment;

    NewMineFragment$5(NewMineFragment fragment) {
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
