/*
 * Receiver registered as feedbackReceiver for new feedback broadcasts; like the user info
 * receiver, it calls refreshAvatar to reload the avatar and the login tip.
 */
package com.talverex.mooc.activity;

import android.content.BroadcastReceiver;

class HomepageActivity$12 extends BroadcastReceiver {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$12(com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        activity.refreshAvatar();
    }
}
