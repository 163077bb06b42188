/*
 * Click listener that the view injector attaches to the translator layout, forwarding taps to the
 * fragment's translator handler.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMineFragment$$ViewInjector$5 extends DebouncingOnClickListener {
    final NewMineFragment$$ViewInjector injector;
    final NewMineFragment fragment;

    NewMineFragment$$ViewInjector$5(NewMineFragment$$ViewInjector injector, NewMineFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Reached through DebouncingOnClickListener; the handler does nothing until ConfigHolder
        // has a config, and otherwise opens the translator web page.
        fragment.onTranslatorClick();
    }
}
