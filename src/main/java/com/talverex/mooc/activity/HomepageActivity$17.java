/*
 * Retry listener attached to the loader's error layout in initViews; a tap reruns loadData to
 * fetch the courses again.
 */
package com.talverex.mooc.activity;

import android.view.View;

class HomepageActivity$17 implements View.OnClickListener {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$17(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.loadData();
    }
}
