/*
 * Runs off the UI thread, asking MainActivity.invokeFlutterMethodAndWait for "getSystemInfo". When
 * a non-null value comes back, it posts a UserAgentTask to the UI thread to rewrite the WebView's
 * user agent; a null value leaves the original user agent in place.
 */
package com.talverex.mooc;

import android.util.Log;
import android.webkit.WebSettings;

class SysInfoTask implements Runnable {

    final WebActivity activity;
    final WebSettings settings;
    final String userAgent;

    SysInfoTask(WebActivity activity, WebSettings settings, String userAgent) {
        this.activity = activity;
        this.settings = settings;
        this.userAgent = userAgent;
    }


    @Override
    public void run() {
        Object info = MainActivity.invokeFlutterMethodAndWait(activity, "getSystemInfo", null, true);
        Log.d("SysInfo", "Sinfo ---> " + info);
        if (info != null) {
            activity.runOnUiThread(new UserAgentTask(this, info));
        }
    }
}
