/*
 * Error callback for the task refresh triggered by a TaskChangedEvent. It only prints the stack
 * trace and leaves textTaskTime as it was.
 */
package com.talverex.mooc.fragment;

import rx.functions.Action1;

class NewMineFragment$9 implements Action1 {
    final NewMineFragment fragment;

    NewMineFragment$9(NewMineFragment fragment) {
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
