package com.midero.feedbacklib.views.paint;

import android.graphics.Color;

/** The marks a stroke's recorded points carry: where it starts, where it ends, and the points it moves through. */
public class PaintColors {
    public static final int START_COLOR = Color.GREEN;
    public static final int END_COLOR = Color.RED;
    public static final int MOVE_COLOR = Color.BLUE;
}
