/*
 * Task posted by onBackPressed that clears exitPending after three seconds, so one later back
 * press no longer exits.
 */
package com.talverex.mooc.activity;

class HomepageActivity$11 implements Runnable {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$11(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
