/*
 * Error callback for loadRecommend; it prints the stack trace and leaves recommendItems as they
 * were, so an earlier recommendation section stays on screen.
 */
package com.talverex.mooc.activity;

import rx.functions.Action1;

class HomepageActivity$9 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$9(com.talverex.mooc.activity.HomepageActivity activity) {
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
