// Stand-in for the Flyco page indicator's FlycoPageIndicaor (not served by any registry): a row of
// dots, one per page of a ViewPager, the current page's dot filled. With snap on, the dot moves
// when a page is selected; with it off, as soon as the drag passes half way. realCount pages are
// counted, a ViewPager with more pages showing the dot of position % realCount.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class FlycoPageIndicaor extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    private static final int UNSELECTED_COLOR = 0x88FFFFFF;

    private boolean snap = true;
    private Class<? extends Animation> selectAnimClass;
    private int realCount;
    private int current = -1;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (!snap) {
                select(offset > 0.5f ? position + 1 : position, true);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position, true);
        }
    };

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    /**
     * Only the standard view attributes reach the superclass here. The library's own indicator
     * attributes set in XML, such as dot size, gap, colors and snap, are never read. Dots are
     * therefore always 6dp circles with half a dot's width of margin on each side, in the two
     * fixed white tones, and snap starts on.
     */
    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public FlycoPageIndicaor setIsSnap(boolean snap) {
        this.snap = snap;
        return this;
    }

    public FlycoPageIndicaor setSelectAnimClass(Class<? extends Animation> selectAnimClass) {
        this.selectAnimClass = selectAnimClass;
        return this;
    }

    public void setViewPager(ViewPager viewPager, int realCount) {
        this.realCount = realCount;
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < realCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        current = -1;
        select(viewPager.getCurrentItem(), false);
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
    }

    private void select(int position, boolean animate) {
        if (realCount <= 0) {
            return;
        }
        int index = position % realCount;
        if (index == current) {
            return;
        }
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == index ? SELECTED_COLOR : UNSELECTED_COLOR);
            getChildAt(i).setBackground(circle);
        }
        if (animate && selectAnimClass != null) {
            try {
                getChildAt(index).startAnimation(selectAnimClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot make " + selectAnimClass, e);
            }
        }
    }
}
