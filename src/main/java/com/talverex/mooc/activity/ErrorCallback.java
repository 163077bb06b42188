/*
 * Error handler for the search subscription: it closes the loading dialog through its error
 * dismissal and prints the stack trace, leaving the adapter's list and the empty-state view
 * untouched.
 */
package com.talverex.mooc.activity;

import com.goyourfly.loading.AnimationHelper;

import rx.functions.Action1;

class ErrorCallback implements Action1 {
    final MarketSearchResultActivity activity;
    final AnimationHelper dialog;


    ErrorCallback(MarketSearchResultActivity activity, AnimationHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        showError((Throwable) o);
    }

    public void showError(Throwable throwable) {
        dialog.dismissOnError();
        throwable.printStackTrace();
    }


}
