package com.talverex.mooc.util;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Pauses the image loads of a list while it is flung and resumes them when it settles: the loads
 * are the Picasso requests tagged with TAG.
 */
public class PicassoScrollController {
    public static final String TAG = "PicassoScrollController";
    private final Picasso picasso;

    private PicassoScrollController(Context context) {
        picasso = Picasso.with(context.getApplicationContext());
    }

    public static PicassoScrollController getInstance(Context context) {
        return new PicassoScrollController(context);
    }

    public void pause() {
        picasso.pauseTag(TAG);
    }

    public void resume() {
        picasso.resumeTag(TAG);
    }
}
