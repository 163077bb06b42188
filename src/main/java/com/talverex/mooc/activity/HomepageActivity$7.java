/*
 * Error callback for the opened courses sync on first login; it prints the stack trace and leaves
 * joinedItems unchanged.
 */
package com.talverex.mooc.activity;

import rx.functions.Action1;

class HomepageActivity$7 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$7(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        printError((Throwable) object);
    }

    public void printError(Throwable t) {
        t.printStackTrace();
    }
}
