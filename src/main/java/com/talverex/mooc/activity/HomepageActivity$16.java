/*
 * Pull-to-refresh handler: it resets the tracked scroll offset, starts RefreshService with the
 * boolean extra set to true, and hides the refresh spinner at once instead of waiting for the
 * service.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.talverex.mooc.service.RefreshService;

class HomepageActivity$16 implements SwipeRefreshLayout.OnRefreshListener {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$16(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The scroll listener computes the toolbar and header fade from this offset.
        activity.scrollY = 0;
        Intent intent = new Intent(activity, RefreshService.class);
        intent.putExtra("noitfy", true);
        activity.startService(intent);
        activity.swipeRefresh.setRefreshing(false);
    }
}
