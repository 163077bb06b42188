/*
 * Receiver registered as refreshReceiver for the refresh broadcast; each broadcast reruns the
 * activity's loadData, so the course lists are fetched again.
 */
package com.talverex.mooc.activity;

import android.content.BroadcastReceiver;

class HomepageActivity$13 extends BroadcastReceiver {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$13(com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        activity.loadData();
    }
}
