/*
 * Runs in the background and opens the feedback dialog when the device is shaken while this app is
 * in the foreground. A ShakeDetector reports shakes. A Timer polls every five seconds to start or
 * stop it according to foreground state, and application-wide lifecycle callbacks track the most
 * recently resumed activity in a static field. A shake opens FeedbackDialog only if
 * FeedbackManager reports feedback enabled, the app is in the foreground and a resumed activity is
 * known. onDestroy undoes the timer, detector and callbacks that onCreate sets up.
 */
package com.midero.feedbacklib.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.goyourfly.log.Logger;
import com.midero.feedbacklib.dialog.FeedbackDialog;
import com.midero.feedbacklib.shake.ShakeDetector;
import com.midero.library.feedback_module.FeedbackManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务
 */
public class SensorService extends Service {

    private ShakeDetector shakeDetector;
    private Context appContext;
    private Timer timer;
    /**
     * Static and set on every resume. It holds the last resumed activity and is cleared when that
     * activity is destroyed, so it may refer to an activity that has since paused.
     */
    private static Activity topActivity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Extra key shared with FeedbackDialog, which reads the screenshot file path under it and
     * passes it on to ScreenshotActivity.
     */
    public static String bitmapFileKey = "bitmap_file";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplication();
        initShakeDetector();
        timer = new Timer();
        // every 5 seconds: listen for shakes only while the app is in the foreground
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (FeedbackManager.getInstance().isEnabled() && shakeDetector != null) {
                    if (isAppInForeground()) {
                        shakeDetector.start();
                    } else {
                        shakeDetector.stop();
                    }
                }
            }
        }, 0, 5000);

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Logger.d("SensorService:onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Logger.d("SensorService:onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.d("SensorService:onActivityResumed");
                // Any activity of the application that resumes becomes the shake target, including
                // FeedbackDialog itself.
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.d("SensorService:onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Logger.d("SensorService:onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Logger.d("SensorService:onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Logger.d("SensorService:onActivityDestroyed");
                // The identity check keeps a newer activity's reference when an older one, already
                // covered by it, is destroyed later.
                if (activity == topActivity) {
                    topActivity = null;
                }
            }
        };
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        if (lifecycleCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        // Clearing the static field stops it from holding an activity after the service is gone.
        topActivity = null;
        super.onDestroy();
    }

    private void initShakeDetector() {
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                if (isAppInForeground()) {
                    if (topActivity != null) {
                        Logger.d("摇一摇:" + topActivity.getComponentName().getClassName());

                    } else {
                        Logger.d("摇一摇:mTopActivity = null");
                    }
                    Logger.d("摇一摇:switch:" + FeedbackManager.getInstance().isEnabled());
                    // A shake before any activity has resumed, or after the last one was
                    // destroyed, is ignored. The null argument adds no bitmap extra, so the dialog
                    // hides its screenshot option.
                    if (FeedbackManager.getInstance().isEnabled() && topActivity != null) {
                        startFeedbackDialog(null);
                    }
                }
            }
        });
        // The first start depends only on the enabled flag. The timer's first run, scheduled with
        // no delay, then adjusts it for foreground state.
        if (FeedbackManager.getInstance().isEnabled()) {
            shakeDetector.start();
        }
    }

    /**
     * 弹出dialog
     *
     * @param url bitmap file url
     */
    private void startFeedbackDialog(final String url) {
        Intent intent = new Intent(this, FeedbackDialog.class);
        // NEW_TASK is needed because the launch goes through the application context rather than
        // an activity. SINGLE_TOP avoids stacking a second dialog when one is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (url != null && !url.equals("")) {
            intent.putExtra(bitmapFileKey, url);
        }
        appContext.startActivity(intent);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name counts, and only at
            // IMPORTANCE_FOREGROUND. A null process list reads as background.
            if (appProcess.processName.equals(appContext.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
