/*
 * A HorizontalScrollView that remembers where each gesture went down and, on move events, compares
 * the finger's direction with how far the content is scrolled. When the content already sits at
 * the edge the drag points toward, it returns false without consulting the superclass, so that
 * move never becomes a scroll here.
 */
package com.talverex.mooc.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    /**
     * Set on ACTION_DOWN and read by each later ACTION_MOVE of the same gesture.
     */
    private float downX;

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    // Stops intercepting a drag that would scroll past either edge, so the parent can handle it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean preventEvent = false;
        int scrollX = getScrollX();
        int width = getWidth();
        int right = scrollX + width;
        // The single child's width is the content width, so right equals it only at the far end;
        // e.g. view width 400, child 1000, scrollX 600 gives right 1000.
        int childRight = getChildAt(0).getWidth();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = ev.getX();
            // A rightward finger drag needs content to the left, so it is blocked only at scrollX
            // 0; a zero delta leaves preventEvent false.
            if (moveX - downX > 0) {
                preventEvent = scrollX == 0;
            }else if(moveX-downX<0){
                preventEvent = right == childRight;
            }
            if(preventEvent){
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
