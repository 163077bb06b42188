/*
 * Click listener that the view injector attaches to the my-translate layout, forwarding debounced
 * taps to the fragment.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMineFragment$$ViewInjector$6 extends DebouncingOnClickListener {
    final NewMineFragment$$ViewInjector injector;
    final NewMineFragment fragment;

    NewMineFragment$$ViewInjector$6(NewMineFragment$$ViewInjector injector, NewMineFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The handler opens MyTaskActivity for the username shown, and it adds an other-user title
        // only when that user is not the signed-in one.
        fragment.onMyTranslateClick();
    }
}
