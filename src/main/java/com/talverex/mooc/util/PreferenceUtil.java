package com.talverex.mooc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings and flags, kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    private static final String NAME = "settings";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_NIGHT_MODE = "night_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    public static boolean isNightMode(Context context) {
        return prefs(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(Context context, boolean night) {
        prefs(context).edit().putBoolean(KEY_NIGHT_MODE, night).apply();
    }
}
