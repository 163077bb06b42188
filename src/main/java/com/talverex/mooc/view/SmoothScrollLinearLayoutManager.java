/*
 * LinearLayoutManager whose smoothScrollToPosition uses a custom LinearSmoothScroller. In vertical
 * lists that scroller brings the target item's top edge to the list's top padding, at a slower
 * fixed pace. The stored context is kept only to build that scroller.
 */
package com.talverex.mooc.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 *  流畅的 线性布局
 *
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

    //上下文 对象
    private Context context;

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public SmoothScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * 滑动到指定view 实现平滑滑动
     *
     * @param recyclerView
     * @param state
     * @param position
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // A new scroller is made per call; startSmoothScroll replaces any smooth scroll already
        // running.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
                // Horizontal managers get 0, so no vertical correction is applied.
                if (!layoutManager.canScrollVertically()) {
                    return 0;
                }
                int dy = 0;

                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                        .getLayoutParams();
                final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
                final int bottom = layoutManager
                        .getDecoratedBottom(view) + params.bottomMargin;
                final int start = layoutManager.getPaddingTop();
                // 目标区域与 view 等高，使 view 顶部对齐到列表顶部
                final int end = start + (bottom - top);
                // Because the target box is exactly as tall as the view, every snap preference
                // yields start minus top; with top padding 0 and the view's top at 400, dy is
                // -400.
                dy = this.calculateDtToFit(top, bottom, start, end, snapPreference);
                //这里可以自己设置scroller的实现
                return dy;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller knows which way to move while
                // the target item is not yet laid out.
                return SmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel; at 480 dpi this is about 1.04 ms, so 1000 px take
                // roughly one second.
                return 500f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }
}
