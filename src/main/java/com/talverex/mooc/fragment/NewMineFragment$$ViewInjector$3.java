/*
 * Click listener that the view injector attaches to the user info layout, sending taps to the
 * fragment's profile editing handler.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMineFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final NewMineFragment$$ViewInjector injector;
    final NewMineFragment fragment;

    NewMineFragment$$ViewInjector$3(NewMineFragment$$ViewInjector injector, NewMineFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Reached through DebouncingOnClickListener; the handler opens UpdateUserInfoActivity only
        // while the signed-in user's own profile is shown.
        fragment.onUserInfoClick();
    }
}
