package com.talverex.mooc.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.goyourfly.log.Logger;
import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.config.AppConfig;
import com.talverex.mooc.util.PreferenceUtil;

import io.paperdb.Paper;

public class TalverexMoocApplication extends Application {
    /** Set while a chat screen is open; the push receiver then shows no notification for it. */
    public static boolean nightMode;

    @Override
    public void onCreate() {
        super.onCreate();
        LocalStore.init(this);
        Paper.init(this);
        UserModule.getInstance().init(this);
        UserModule.initKeys(AppConfig.appId, null, AppConfig.WEIBO_APP_KEY, null, null,
                AppConfig.WECHAT_APP_ID, null, null);
        AppCompatDelegate.setDefaultNightMode(PreferenceUtil.isNightMode(this)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("YXG1001", "消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // Shake to give feedback, while its switch in Settings is on; started with the app, it sees
        // the first screen resume and so knows the top screen from the start.
        startService(new android.content.Intent(this, com.midero.feedbacklib.service.SensorService.class));
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info("Push registered: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.error("Push registration failed: " + errorCode + " " + errorMessage);
            }
        });
    }
}
