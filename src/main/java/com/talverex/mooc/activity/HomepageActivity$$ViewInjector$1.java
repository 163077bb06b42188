/*
 * Click listener that the homepage view injector attaches to the action view; when a click gets
 * through the debouncing base class, doClick forwards it to the activity's onEClick.
 */
package com.talverex.mooc.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomepageActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final com.talverex.mooc.activity.HomepageActivity$$ViewInjector injector;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$$ViewInjector$1(com.talverex.mooc.activity.HomepageActivity$$ViewInjector injector, com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onEClick();
    }
}
