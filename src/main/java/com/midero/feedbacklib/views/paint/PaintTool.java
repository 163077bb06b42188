package com.midero.feedbacklib.views.paint;

import android.content.Context;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** The pen of a PaintView (its width follows the screen's density) and the record of the points drawn with it. */
public class PaintTool {
    private final float strokeWidth;
    private final List<PathRecord> records = new ArrayList<>();

    /** One recorded point of a stroke. */
    public class PathRecord {
        public float x;
        public float y;
        public int startColor;
        public int endColor;
        public int moveColor;
        public boolean start;
        public int maxMove;
        public long time;
    }

    public PaintTool(Context context) {
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** A pen of the given color. */
    public Paint newPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        return paint;
    }

    public void addRecord(PathRecord record) {
        records.add(record);
    }

    public void clear() {
        records.clear();
    }
}
