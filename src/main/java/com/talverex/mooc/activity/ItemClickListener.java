/*
 * Click handler for a small course card. It shows a loading dialog, asks IntentFactory for a
 * detail Intent built from the activity, the card's view and the course id, and subscribes on a
 * new thread with results delivered on the main thread. ItemIntentCallback then starts the screen
 * and fades the dialog out, while ItemErrorCallback closes the dialog on failure. Both callbacks
 * receive the same dialog instance.
 */
package com.talverex.mooc.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.goyourfly.loading.AnimationHelper;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.util.IntentFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ItemClickListener implements View.OnClickListener {
    final MarketRecyclerViewAdapter adapter;
    final int position;
    final View itemView;

    ItemClickListener(MarketRecyclerViewAdapter adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        CourseDetail item = adapter.items.get(position);
        // The dialog is shown before the request starts, and only the two callbacks dismiss it.
        final AnimationHelper dialog = AnimationHelper.with(adapter.activity).init()
                .setContentLayout(2130968752)
                .setFrameLayout(2130968746)
                .show();
        IntentFactory.createDetailIntent(adapter.activity, itemView, item.getCourseId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ItemIntentCallback(this, dialog),
                        new ItemErrorCallback(this, dialog));

    }
}
