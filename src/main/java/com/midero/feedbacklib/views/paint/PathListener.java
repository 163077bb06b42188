package com.midero.feedbacklib.views.paint;

/** Told of every point of a stroke drawn on a PaintView: where, how far the stroke has gone from its start, and whether it starts there. */
public interface PathListener {
    void onPath(float x, float y, int maxMove, boolean start);
}
