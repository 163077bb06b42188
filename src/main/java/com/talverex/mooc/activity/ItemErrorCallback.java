/*
 * Failure handler for ItemClickListener's detail-intent request: it casts the received object to
 * Throwable, prints its stack trace and then closes the shared loading dialog through its error
 * dismissal, so no detail screen is started.
 */
package com.talverex.mooc.activity;

import com.goyourfly.loading.AnimationHelper;

import rx.functions.Action1;

class ItemErrorCallback implements Action1 {
    final ItemClickListener outer;
    final AnimationHelper dialog;


    ItemErrorCallback(ItemClickListener item, AnimationHelper dialog) {
        this.outer = item;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
        throwable.printStackTrace();
        dialog.dismissOnError();
    }


}
