/*
 * Scroll listener that turns vertical scrolling into header effects. It adds each delta to the
 * activity's scrollY and derives a fraction from 0 to 1. From that fraction it fades the toolbar
 * colour in and the welcome header out, and it shifts the header views down by half the offset.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;

import com.talverex.mooc.R;

class HomepageActivity$19 extends RecyclerView.OnScrollListener {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$19(com.talverex.mooc.activity.HomepageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.scrollY < 0) {
            activity.scrollY = 0;
        }
        activity.scrollY += dy;

        // Fade the toolbar in and the header out while scrolling down
        int distance = activity.getResources().getDimensionPixelOffset(R.dimen.homepage_header_height) - activity.toolbar.getHeight();
        // Example: a 600 px header and a 200 px toolbar give a distance of 400; scrollY 100 gives
        // f 0.25, toolbar alpha 63 and header alpha 0.75; any offset past 400 keeps f at 1.
        float f = activity.scrollY * 1.0f / distance;
        if (f > 1.0f) {
            f = 1.0f;
        }
        activity.actionBarBackground.setAlpha((int) (f * 255));

        activity.toolbar.setBackground(activity.actionBarBackground);

        if (activity.headerHolder != null) {
            activity.headerHolder.tvDate.setAlpha(1 - f);
            activity.headerHolder.imgContent.setAlpha(1 - f);
            // Integer division halves the offset, so scrollY 101 moves each header view by 50 px.
            activity.headerHolder.tvDate.setTranslationY(activity.scrollY / 2);
            activity.headerHolder.imgContent.setTranslationY(activity.scrollY / 2);
            activity.headerHolder.imgBg.setTranslationY(activity.scrollY / 2);

        }
    }
}
