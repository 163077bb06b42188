package com.talverex.mooc.business.config;

import android.content.Context;

import com.google.gson.Gson;
import com.talverex.mooc.business.db.LocalStore;
import com.talverex.mooc.business.net.obj.NetGetConfigObject;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Config;
import com.talverex.mooc.business.ui.obj.CourseType;
import com.talverex.mooc.business.ui.obj.PlatformBanner;

import rx.Observable;
import rx.functions.Func1;

/**
 * The app's settings from the server (GetConfig): loaded at start and kept in the app's
 * preferences for the screens that read them.
 */
public class ConfigManager {
    private static final String PREFS = "config";
    private static final String KEY_CONFIG = "config";

    public static Observable<Config> loadConfig(final Context context) {
        return Api.observe("GetConfig", null, NetGetConfigObject.class)
                .map(new Func1<NetGetConfigObject, Config>() {
                    @Override
                    public Config call(NetGetConfigObject net) {
                        Api.check(net.getResult());
                        Config config = net.getData();
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_CONFIG, new Gson().toJson(config)).apply();
                        return config;
                    }
                });
    }

    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The settings kept by the last load, or null when none were loaded yet. */
    public static Config getConfig() {
        String json = LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_CONFIG, null);
        return json == null ? null : new Gson().fromJson(json, Config.class);
    }

    /** The course type of the kept settings with the given number, or null. */
    private static CourseType getCourseType(int type) {
        Config config = getConfig();
        if (config == null || config.getCourseTypes() == null) return null;
        for (CourseType courseType : config.getCourseTypes()) {
            if (courseType.getType() == type) return courseType;
        }
        return null;
    }

    /** 1 when the course type is open (it gets a tab), 0 for an unknown type. */
    public static int getCourseTypeState(int type) {
        CourseType courseType = getCourseType(type);
        return courseType == null ? 0 : courseType.getState();
    }

    /** How the course type's courses are shown: 1 as courses, 2 as short videos (displayType). */
    public static int getCourseCategory(int type) {
        CourseType courseType = getCourseType(type);
        return courseType == null ? 0 : courseType.getDisplayType();
    }

    /** How a course of the type opens: 1 its detail page, 2 straight to its videos (openType). */
    public static int getCourseJoinMode(int type) {
        CourseType courseType = getCourseType(type);
        return courseType == null ? 0 : courseType.getOpenType();
    }

    /** The course type's colour. */
    public static int getThemeColor(int type) {
        CourseType courseType = getCourseType(type);
        return courseType == null ? 0xff3f51b5 : courseType.getColor();
    }

    /** The banner above the course type's market, or null. */
    public static PlatformBanner getPlatformBanner(int type) {
        CourseType courseType = getCourseType(type);
        return courseType == null ? null : courseType.getBanner();
    }

    /** The page that explains the marks, from the kept settings. */
    public String getMarkIntroductionUrl() {
        Config config = getConfig();
        return config == null ? null : config.getMarkIntroductionUrl();
    }
}
