// Stand-in for the com.stats analytics SDK's Analytics (not served by any registry): the page and
// session reports of a screen. Nothing is sent anywhere; the reports are only logged.
package com.stats.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end: " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause: " + context.getClass().getName());
    }
}
