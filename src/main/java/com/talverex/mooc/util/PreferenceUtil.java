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
    private static final String KEY_LOCAL_VIDEO_TIME = "local_video_time";
    private static final String KEY_HAS_NEW_VIDEO = "has_new_video";
    private static final String KEY_LOCAL_TOPIC_TIME = "local_topic_time";
    private static final String KEY_HAS_TOPIC = "has_topic";
    private static final String KEY_NEWEST_PUBLISH_DATE = "newest_publish_date";
    private static final String KEY_HAS_ACTIVITY = "has_activity";
    private static final String KEY_PRACTICE_CAMP_DATE = "practice_camp_date";
    private static final String KEY_HAS_PRACTICE_CAMP = "has_practice_camp";
    private static final String KEY_HAS_NEW_SUB_GROUP = "has_new_sub_group";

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

    /** The complete time of the newest short video seen so far. */
    public static long getLocalVideoTime(Context context) {
        return prefs(context).getLong(KEY_LOCAL_VIDEO_TIME, 0);
    }

    public static void setLocalVideoTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LOCAL_VIDEO_TIME, time).apply();
    }

    public static void setHasNewVideo(Context context, boolean has) {
        prefs(context).edit().putBoolean(KEY_HAS_NEW_VIDEO, has).apply();
    }

    /** The update time of the newest help topic seen so far. */
    public static long getLocalTopicTime(Context context) {
        return prefs(context).getLong(KEY_LOCAL_TOPIC_TIME, 0);
    }

    public static void setHasTopic(Context context, boolean has) {
        prefs(context).edit().putBoolean(KEY_HAS_TOPIC, has).apply();
    }

    /** The publish date of the newest activity seen so far. */
    public static long getLocalActivityPublishDate(Context context) {
        return prefs(context).getLong(KEY_NEWEST_PUBLISH_DATE, 0);
    }

    public static void setNewestPublishDate(Context context, long date) {
        prefs(context).edit().putLong(KEY_NEWEST_PUBLISH_DATE, date).apply();
    }

    public static void setHasActivity(Context context, boolean has) {
        prefs(context).edit().putBoolean(KEY_HAS_ACTIVITY, has).apply();
    }

    /** The publish date of the newest practice camp seen so far. */
    public static long getLocalPracticeCampDate(Context context) {
        return prefs(context).getLong(KEY_PRACTICE_CAMP_DATE, 0);
    }

    public static void setPracticeCampDate(Context context, long date) {
        prefs(context).edit().putLong(KEY_PRACTICE_CAMP_DATE, date).apply();
    }

    public static void setHasPracticeCamp(Context context, boolean has) {
        prefs(context).edit().putBoolean(KEY_HAS_PRACTICE_CAMP, has).apply();
    }

    public static void setHasNewSubGroup(Context context, boolean has) {
        prefs(context).edit().putBoolean(KEY_HAS_NEW_SUB_GROUP, has).apply();
    }
}
