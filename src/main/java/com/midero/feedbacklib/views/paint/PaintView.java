/*
 * Keeps each stroke as a Path with its own Paint, adds a pair on every finger-down and extends the
 * last path on move and up. One drawStrokes pass paints them on screen in onDraw and onto a bitmap
 * copy in composeWith. Touches draw only after init has made the view editable with a PaintTool.
 */
package com.midero.feedbacklib.views.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent surface over a screenshot that the user draws strokes on with a finger, each in
 * the pen color chosen when it was drawn.
 */
public class PaintView extends View {
    /**
     * paths and paints are added and cleared together, so index i of one belongs to index i of the
     * other.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private PaintTool paintTool;
    private PathListener pathListener;
    private boolean editable;
    private int color = Color.RED;
    private float startX, startY;
    /**
     * Largest straight-line distance, in whole pixels, from the stroke's first point reached so
     * far.
     */
    private int maxMove;

    public PaintView(Context context) {
        super(context);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether touches draw, and the pen to draw with. */
    public void init(boolean editable, PaintTool paintTool) {
        this.editable = editable;
        this.paintTool = paintTool;
    }

    public void setOnPathListener(PathListener pathListener) {
        this.pathListener = pathListener;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** A touch coordinate as a point of the drawing, kept inside it. */
    public float toPaintCoordinate(float value) {
        // Both axes are clamped to the larger side of the view: in a 1080×1920 view an x of 1500
        // stays 1500.
        return Math.max(0, Math.min(value, Math.max(getWidth(), getHeight())));
    }

    public boolean isEmpty() {
        return paths.isEmpty();
    }

    public void clear() {
        paths.clear();
        paints.clear();
    }

    public void refresh() {
        invalidate();
    }

    /** The given picture with the strokes drawn over it, as a new bitmap. */
    public Bitmap composeWith(Bitmap background) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Maps view pixels to bitmap pixels: a 540-wide view over a 1080-wide bitmap doubles every
        // coordinate. A view not yet laid out uses scale 1.
        canvas.scale(getWidth() == 0 ? 1 : result.getWidth() / (float) getWidth(),
                getHeight() == 0 ? 1 : result.getHeight() / (float) getHeight());
        drawStrokes(canvas);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the views below while drawing is off.
        if (!editable || paintTool == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                paths.add(path);
                // A new Paint per stroke fixes its color, so later setColor calls leave earlier
                // strokes as they were.
                paints.add(paintTool.newPaint(color));
                startX = x;
                startY = y;
                maxMove = 0;
                if (pathListener != null) pathListener.onPath(x, y, maxMove, true);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (paths.isEmpty()) return false;
                paths.get(paths.size() - 1).lineTo(x, y);
                // For example, a start at (100, 100) and a point at (130, 140) give 50.
                maxMove = Math.max(maxMove, (int) Math.hypot(x - startX, y - startY));
                if (pathListener != null) pathListener.onPath(x, y, maxMove, false);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
