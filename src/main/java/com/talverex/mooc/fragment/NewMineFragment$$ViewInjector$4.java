/*
 * Click listener that the view injector attaches to the notification center layout, forwarding
 * taps to the fragment.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMineFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final NewMineFragment$$ViewInjector injector;
    final NewMineFragment fragment;

    NewMineFragment$$ViewInjector$4(NewMineFragment$$ViewInjector injector, NewMineFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Reached through DebouncingOnClickListener; the handler hides the red dot and clears the
        // stored unread flag before it opens the notification center.
        fragment.onNotificationCenterClick();
    }
}
