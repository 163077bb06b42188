// Stand-in for the goyourfly Logger library (not served by any registry): logs through
// android.util.Log under one tag. Only the members that built classes call.
package com.goyourfly.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        d(msg);
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        i(msg);
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void log(Object msg) {
        if (msg instanceof Throwable) {
            error(msg);
        } else {
            d(msg);
        }
    }

    public static void error(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, ((Throwable) msg).getMessage(), (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
