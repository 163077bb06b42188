/*
 * Draws a narrow handle and a title bubble, both built in code and pinned to the end edge, and
 * keeps the handle in step with a RecyclerView. Two paths feed moveHandle with a 0..1 fraction:
 * the scroll listener added by setRecyclerView, from the list's scroll offset, and onTouchEvent,
 * from the finger's y, which also scrolls the list to the matching row and updates the bubble.
 * Touches are ignored until setRecyclerView was called and the list has an adapter.
 */
package com.talverex.mooc.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A handle beside a list that scrolls it when dragged: the handle's height along the scroller is
 * the list's position, and while dragging a bubble shows the section title of the row reached
 * (when the adapter is a SectionTitleProvider).
 */
public class FastScroller extends FrameLayout {
    private final View handle;
    private final TextView bubble;
    private RecyclerView recyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        // The handle is 6 by 40 dp; the bubble stays hidden until a drag reaches a row with a
        // title.
        addView(handle, new LayoutParams((int) (6 * density), (int) (40 * density), Gravity.END));
        bubble = new TextView(context);
        bubble.setBackgroundColor(Color.DKGRAY);
        bubble.setTextColor(Color.WHITE);
        bubble.setVisibility(GONE);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                // Range is the content height minus the visible height; it is 0 when everything
                // fits, and then the handle is left alone to avoid dividing by zero. Example:
                // scroll range 2000, extent 500, offset 750 gives range 1500 and fraction 0.5.
                int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
                if (range > 0) {
                    moveHandle((float) list.computeVerticalScrollOffset() / range);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The fraction is clamped so a finger dragged past either end stops at the first
                // or last row. Example: height 400, y 100, 50 rows gives fraction 0.25 and
                // position 12; y 400 gives 1.0 and position min(49, 50) = 49.
                float fraction = Math.max(0, Math.min(1, event.getY() / getHeight()));
                int count = recyclerView.getAdapter().getItemCount();
                int position = Math.min(count - 1, (int) (fraction * count));
                // An empty adapter gives position -1: nothing is scrolled, but the handle still
                // follows the finger.
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                    if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
                        bubble.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
                        bubble.setVisibility(VISIBLE);
                    }
                }
                moveHandle(fraction);
                // Consuming DOWN is what makes the view receive the following MOVE and UP events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bubble.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveHandle(float fraction) {
        // The handle's top runs from 0 to height minus handle height, so it never leaves the view;
        // the bubble sits just above it (not above 0) and to its left.
        float y = fraction * (getHeight() - handle.getHeight());
        handle.setY(y);
        bubble.setY(Math.max(0, y - bubble.getHeight()));
        bubble.setX(getWidth() - handle.getWidth() - bubble.getWidth());
    }
}
