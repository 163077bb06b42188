/*
 * Draws a strip bitmap supplied by a BitmapProvider across the view and overlays a translucent
 * rectangle marking the view's share of the whole. The rectangle's width is viewWidth squared
 * divided by the provider's getSize, so a 300 px view over a size of 900 gets a 100 px indicator.
 * Dragging moves the rectangle and reports its position as a fraction of the free travel to a
 * ProgressListener; setProgress moves it from outside without notifying the listener. The bitmap
 * is requested again whenever the size or the provider changes.
 */
package com.talverex.mooc.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TimelineProgressbar extends View {

    private ProgressListener listener;
    private Paint bitmapPaint;
    private Paint progressPaint;
    private Rect bitmapRect = null;
    private Rect viewRect = null;
    private Bitmap bitmap;
    private int viewWidth;
    private int viewHeight;

    private BitmapProvider bitmapProvider;

    private int offset;
    private int touchStartX;
    private int dragStartOffset;

    public interface ProgressListener {
        void onDragStart();

        void onProgressChanged(float percent);

        void onDragEnd();
    }


    public TimelineProgressbar(Context context) {
        super(context);
        initPaints(context);
    }

    public TimelineProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public TimelineProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    @TargetApi(21)
    public TimelineProgressbar(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }


    public void initPaints(Context context) {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        // Alpha 200 of 255 keeps the bitmap partly visible under the indicator.
        progressPaint.setAlpha(200);
        progressPaint.setStrokeWidth(10);
        progressPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        loadBitmap();
    }

    public void setBitmapProvider(BitmapProvider provider) {
        bitmapProvider = provider;
        invalidate();
        loadBitmap();
    }

    /**
     * Needs both a measured width and a provider, so a call made earlier does nothing;
     * onSizeChanged calls it again once the size is known. The bitmap is requested at the view's
     * current width and height.
     */
    public void loadBitmap() {
        if (viewWidth > 0 && bitmapProvider != null) {
            bitmap = bitmapProvider.getBitmap(viewWidth, viewHeight);
            if (bitmap != null) {
                bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                viewRect = new Rect(0, 0, viewWidth, viewHeight);
            }
            invalidate();
            requestLayout();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a provider the view declines the gesture and so receives no further events from
        // it.
        if (bitmapProvider == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onDragStart();
                touchStartX = (int) event.getX();
                // Dragging is relative: the offset moves by how far the finger travels from where
                // it went down, so the rectangle does not jump to the touch point.
                dragStartOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                offset = (int) (dragStartOffset + (event.getX() - touchStartX));
                // indicator width is the view's share of the full content size
                int progressWidth = viewWidth * viewWidth / bitmapProvider.getSize();

                // Clamped to the free travel: with a 300 px view and a 100 px indicator the offset
                // stays between 0 and 200, and an offset of 50 reports 0.25.
                if (offset < 0) {
                    offset = 0;
                } else if (offset > viewWidth - progressWidth) {
                    offset = viewWidth - progressWidth;
                }

                // When the indicator fills the view there is no travel, so 0 is reported instead
                // of dividing by zero.
                listener.onProgressChanged(viewWidth == progressWidth ? 0f
                        : (float) offset / (float) (viewWidth - progressWidth));
                break;
            // Both up and cancel end the drag for the listener.
            case MotionEvent.ACTION_UP:
                listener.onDragEnd();
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onDragEnd();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(bitmap!=null){
            // The bitmap is drawn unscaled from the top-left corner, and the indicator spans the
            // full height starting at offset.
            canvas.drawBitmap(bitmap,0,0,bitmapPaint);
            int progressWidth = viewWidth * viewWidth / bitmapProvider.getSize();
            canvas.drawRect(offset,0,offset+progressWidth,viewHeight,progressPaint);
        }

    }

    /**
     * Takes a fraction of the free travel, the inverse of what dragging reports: 0.5 with a 300 px
     * view and a 100 px indicator puts the offset at 100. The value is not clamped here.
     */
    public void setProgress(float offset) {
        if (bitmapProvider == null) {
            return;
        }
        int progressWidth = viewWidth * viewWidth / bitmapProvider.getSize();
        this.offset = (int) ((viewWidth - progressWidth) * offset);
        invalidate();
    }


}
