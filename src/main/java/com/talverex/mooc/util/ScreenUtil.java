package com.talverex.mooc.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and dp conversion.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    /** The screen's width (x) and height (y) in pixels. */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
