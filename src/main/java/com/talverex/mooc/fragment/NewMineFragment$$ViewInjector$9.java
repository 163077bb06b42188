/*
 * Click listener that the view injector attaches to the settings layout, forwarding debounced taps
 * to the fragment.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMineFragment$$ViewInjector$9 extends DebouncingOnClickListener {
    final NewMineFragment$$ViewInjector injector;
    final NewMineFragment fragment;

    NewMineFragment$$ViewInjector$9(NewMineFragment$$ViewInjector injector, NewMineFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Reached through DebouncingOnClickListener; the settings entry is hidden in onViewCreated
        // when another user's profile is shown.
        fragment.onSettingClick();
    }
}
