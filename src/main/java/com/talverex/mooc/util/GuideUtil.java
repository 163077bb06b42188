package com.talverex.mooc.util;

import android.app.Activity;
import android.content.Intent;

import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.ui.obj.Config;

/**
 * The user guide: the guide page that the server's settings name (newGuideUrl), shown in the web
 * screen.
 */
public class GuideUtil {

    public static void showGuide(Activity activity) {
        Config config = ConfigManager.getConfig();
        if (config == null || config.getNewGuideUrl() == null) return;
        Intent intent = new Intent(activity, NewWebActivity.class);
        intent.putExtra("web_url", config.getNewGuideUrl());
        activity.startActivity(intent);
    }
}
