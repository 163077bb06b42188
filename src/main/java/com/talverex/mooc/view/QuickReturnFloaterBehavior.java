/*
 * Slides the attached view down out of sight after the user scrolls far enough one way, and slides
 * it back on the first scroll the other way. Only vertical nested scrolls are accepted. Each dy is
 * summed into scrollOffset, and visibilityState stops hide and show from restarting on every
 * scroll event.
 */
package com.talverex.mooc.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.goyourfly.log.Logger;

/**
 * 快速回来的 fab  and drop panel
 *
 */
public class QuickReturnFloaterBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Either "VISIBLE" or "GONE", matched by string comparison.
     */
    private String visibilityState = "VISIBLE";
    private int scrollOffset;


    public QuickReturnFloaterBehavior(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        /**
         * 处理 上滚下滚的定位点 立即取消
         */
        if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0)) {
            child.animate().cancel();
            scrollOffset = 0;
        }
        scrollOffset += dy;

        // Fallback until the view has been measured; with a height of 150 and dy 50 per step, the
        // fourth step (offset 200) hides it.
        int height = 600;
        if (child.getHeight() > 0) {
            height = child.getHeight();
        }
        Logger.debug("Distance:" + scrollOffset + ",dy:" + dy + ",height:" + height);


        if (scrollOffset > height && "VISIBLE".equals(visibilityState)) {
            visibilityState = "GONE";
            hide(child);

        } else if (scrollOffset < 0 && "GONE".equals(visibilityState)) {
            visibilityState = "VISIBLE";
            show(child);

        }

    }

    private void hide(View child) {
        child.animate()
                .translationY(child.getHeight())
                .setDuration(300)
                .start();
        Logger.debug("Hide:" + child.getTranslationY() + "," + child.getHeight());
    }

    private void show(View child) {
        child.setVisibility(View.VISIBLE);
        child.animate()
                .translationY(0)
                .setDuration(300)
                .start();
        Logger.debug("Show:" + child.getTranslationY() + "," + child.getHeight());
    }

    //表示只滚动竖直的
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }
}
