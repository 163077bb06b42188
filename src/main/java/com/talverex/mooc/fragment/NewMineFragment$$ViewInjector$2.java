/*
 * Click listener that the view injector attaches to the pencel image, so that a tap opens the
 * fragment's sign editor.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewMineFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final NewMineFragment$$ViewInjector injector;
    final NewMineFragment fragment;

    NewMineFragment$$ViewInjector$2(NewMineFragment$$ViewInjector injector, NewMineFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Reached through DebouncingOnClickListener; onPencelClick itself returns at once when the
        // profile shown is not the signed-in user's.
        fragment.onPencelClick();
    }
}
