package com.talverex.mooc.util;

import android.support.v7.widget.RecyclerView;

/**
 * Tells when a list is scrolled down far enough to hide what floats over it (onHide), and when it
 * is scrolled back up to show it again (onShow). Each is called once per change of direction.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
    /** Pixels scrolled in one direction before it counts. */
    private static final int THRESHOLD = 20;
    private int scrolled = 0;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrolled += dy;
        }
        if (visible && scrolled > THRESHOLD) {
            visible = false;
            scrolled = 0;
            onHide();
        } else if (!visible && scrolled < -THRESHOLD) {
            visible = true;
            scrolled = 0;
            onShow();
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
