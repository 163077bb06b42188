// Stand-in for the goyourfly Logger under its other package name, com.goyourfly.logger (not served
// by any registry): logs through android.util.Log. Only the members that built classes call.
package com.goyourfly.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
