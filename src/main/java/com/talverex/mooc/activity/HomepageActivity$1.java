/*
 * Broadcast receiver that the activity registers in onCreate for user info updates; each broadcast
 * makes the activity reload its avatar and login tip through refreshAvatar.
 */
package com.talverex.mooc.activity;

import android.content.BroadcastReceiver;

class HomepageActivity$1 extends BroadcastReceiver {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$1(com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        activity.refreshAvatar();
    }
}
