/*
 * Success handler for ItemClickListener's request: it starts the activity described by the
 * received Intent and then dismisses the shared loading dialog with a 500 ms fade from fully
 * opaque (1) to transparent (0).
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.view.animation.AlphaAnimation;

import com.goyourfly.loading.AnimationHelper;

import rx.functions.Action1;

class ItemIntentCallback implements Action1 {
    final ItemClickListener outer;
    final AnimationHelper dialog;


    ItemIntentCallback(ItemClickListener item, AnimationHelper dialog) {
        this.outer = item;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        handleIntent((Intent) o);
    }

    public void handleIntent(Intent courseDetailIntent) {

        // The activity is reached through outer's adapter, and the screen is launched before the
        // dialog's fade-out begins.
        outer.adapter.activity.startActivity(courseDetailIntent);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        dialog.dismissWithAnimation(alphaAnimation);
    }


}
