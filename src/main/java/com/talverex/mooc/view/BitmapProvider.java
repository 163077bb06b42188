package com.talverex.mooc.view;

import android.graphics.Bitmap;

/**
 * Draws what Timeline and TimelineProgressbar show under their marks. The timeline's content is
 * getContentWidth() pixels wide and is drawn one view-wide slot at a time (position is the slot's
 * left edge in content pixels); slots that scroll far away are handed back with recycleBitmap.
 * The progress bar shows the whole content squeezed into its own width; getSize() is the
 * content's width that the bar's window stands for.
 */
public interface BitmapProvider {

    int getContentWidth();

    Bitmap getBitmap(int position, int top, int width, int height);

    void recycleBitmap(int position, int top, int width, int height);

    Bitmap getBitmap(int width, int height);

    int getSize();
}
