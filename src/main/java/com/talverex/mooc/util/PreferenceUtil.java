/*
 * Keeps the app's switches, red-point flags, "newest seen" times and click counts in one private
 * SharedPreferences file, each through a pair of static get/set methods that open the file by name
 * via prefs. Reads fall back to a default when a key was never written: false for most flags, true
 * for the wifi-only, notification and auto-play switches, 0 for times and counts, and the default
 * download folder for the path. Writes use apply, so the new value is visible to the next read at
 * once while the disk write happens in the background. Some getters and setters share one key
 * under different names, such as the activity publish date and the unread-activity flag.
 */
package com.talverex.mooc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talverex.mooc.business.db.LocalStore;

/**
 * The app's own settings and flags, kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    /**
     * The file's name: changing it makes every setting start from its default, because values
     * written under the old name are no longer read.
     */
    private static final String NAME = "settings";
    /**
     * Each key must stay unique within the file, or two settings would read and overwrite one
     * value; renaming a key's string drops the value stored under the old one.
     */
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_LOCAL_VIDEO_TIME = "local_video_time";
    private static final String KEY_HAS_NEW_VIDEO = "has_new_video";
    private static final String KEY_LOCAL_TOPIC_TIME = "local_topic_time";
    private static final String KEY_HAS_TOPIC = "has_topic";
    /**
     * Read by getLocalActivityPublishDate and written by setNewestPublishDate: the two methods
     * differ in name but share this key.
     */
    private static final String KEY_NEWEST_PUBLISH_DATE = "newest_publish_date";
    private static final String KEY_HAS_ACTIVITY = "has_activity";
    private static final String KEY_PRACTICE_CAMP_DATE = "practice_camp_date";
    private static final String KEY_HAS_PRACTICE_CAMP = "has_practice_camp";
    private static final String KEY_HAS_NEW_SUB_GROUP = "has_new_sub_group";
    private static final String KEY_WIFI_ONLY = "wifi_only";
    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_TRANSLATE_FINISH_NOTIFICATION = "translate_finish_notification";
    private static final String KEY_EVERY_DAY_RECOMMEND = "every_day_recommend";
    private static final String KEY_POST_NOTIFY = "post_notify";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_DOWNLOAD_PATH = "download_path";
    private static final String KEY_MINE_SHOWN = "mine_shown";
    private static final String KEY_HAS_UNREAD_COMMENT = "has_unread_comment";
    private static final String KEY_LAST_COMMENT_UPDATE_TIME = "last_comment_update_time";
    private static final String KEY_LAST_HELP_TIME = "last_help_time";
    private static final String KEY_LAST_CHAT_TIME = "last_chat_time";
    private static final String KEY_ACTIVITY_CLICK_COUNT = "activity_click_count";
    private static final String KEY_TRAINING_CLICK_COUNT = "training_click_count";
    private static final String KEY_SHOW_AUTO_CAPTION_TIP = "show_auto_caption_tip";
    private static final String KEY_NOTIFICATION_READ_TIME = "notification_read_time";

    /**
     * MODE_PRIVATE keeps the file readable by this app only; Android caches the SharedPreferences
     * object per name, so opening it on every call does not reread the file each time.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isGuideShown(Context context) {
        return prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        // apply returns before the value reaches disk; a read right after still sees it, because
        // the in-memory copy is updated first.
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
        // 0 until first set, so any positive time from the server compares as newer on a fresh
        // install.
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
        // Shares KEY_NEWEST_PUBLISH_DATE with setNewestPublishDate below.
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

    /** Videos are downloaded on wifi only; on by default. */
    public static boolean isWifiOnlyDownload(Context context) {
        // True when never set, so a fresh install downloads nothing over mobile data until the
        // user turns this off.
        return prefs(context).getBoolean(KEY_WIFI_ONLY, true);
    }

    public static void setWifiOnly(Context context, boolean wifiOnly) {
        prefs(context).edit().putBoolean(KEY_WIFI_ONLY, wifiOnly).apply();
    }

    /** Notifications, and the three kinds below them; all on by default. */
    public static boolean isNotificationEnabled(Context context) {
        // Each of the four switches is stored under its own key, so turning this one off leaves
        // the stored values of the other three unchanged.
        return prefs(context).getBoolean(KEY_NOTIFICATION, true);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_NOTIFICATION, enabled).apply();
    }

    public static boolean isTranslateFinishNotificationEnabled(Context context) {
        return prefs(context).getBoolean(KEY_TRANSLATE_FINISH_NOTIFICATION, true);
    }

    public static void setTranslateFinishNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_TRANSLATE_FINISH_NOTIFICATION, enabled).apply();
    }

    public static boolean isEveryDayRecommendEnabled(Context context) {
        return prefs(context).getBoolean(KEY_EVERY_DAY_RECOMMEND, true);
    }

    public static void setEveryDayRecommendEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_EVERY_DAY_RECOMMEND, enabled).apply();
    }

    public static boolean isPostNotifyEnabled(Context context) {
        return prefs(context).getBoolean(KEY_POST_NOTIFY, true);
    }

    public static void setPostNotifyEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_POST_NOTIFY, enabled).apply();
    }

    /** Videos start by themselves (on wifi); on by default. */
    public static boolean isAutoPlay(Context context) {
        return prefs(context).getBoolean(KEY_AUTO_PLAY, true);
    }

    public static void setAutoPlay(Context context, boolean autoPlay) {
        prefs(context).edit().putBoolean(KEY_AUTO_PLAY, autoPlay).apply();
    }

    /** The app's own download folder on the internal storage. */
    public static String getDefaultDownloadPath() {
        // getExternalFilesDir returns null when shared storage is unavailable; the context comes
        // from LocalStore.getContext(), so that must be set before this runs.
        java.io.File dir = LocalStore.getContext().getExternalFilesDir("download");
        // Fallback is the folder "download" under the app's internal files directory; this File is
        // not created on disk here.
        if (dir == null) dir = new java.io.File(LocalStore.getContext().getFilesDir(), "download");
        return dir.getAbsolutePath();
    }

    /** The folder downloads go to: the one chosen in the settings, else the default one. */
    public static String getDownloadPath(Context context) {
        // The default path is computed on every call, even when a chosen path is stored, because
        // it is evaluated as the argument before getString runs.
        return prefs(context).getString(KEY_DOWNLOAD_PATH, getDefaultDownloadPath());
    }

    public static void setDownloadPath(Context context, String path) {
        // Passing null removes the key, so the next getDownloadPath returns the default folder
        // again.
        prefs(context).edit().putString(KEY_DOWNLOAD_PATH, path).apply();
    }

    public static boolean isMineShown(Context context) {
        return prefs(context).getBoolean(KEY_MINE_SHOWN, false);
    }

    public static void setMineShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_MINE_SHOWN, shown).apply();
    }

    /** A reply to the user's comments came in since the user last opened them. */
    public static boolean hasUnreadComment(Context context) {
        return prefs(context).getBoolean(KEY_HAS_UNREAD_COMMENT, false);
    }

    public static void setHasUnreadComment(Context context, boolean has) {
        prefs(context).edit().putBoolean(KEY_HAS_UNREAD_COMMENT, has).apply();
    }

    /** The update time of the newest of the user's comments seen so far. */
    public static long getLastUpdateTime(Context context) {
        // Backed by KEY_LAST_COMMENT_UPDATE_TIME; the method name leaves out "comment".
        return prefs(context).getLong(KEY_LAST_COMMENT_UPDATE_TIME, 0);
    }

    public static void setLastUpdateTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_COMMENT_UPDATE_TIME, time).apply();
    }

    /** The time of the newest question seen in the help discussion. */
    public static long getLastHelpTime(Context context) {
        return prefs(context).getLong(KEY_LAST_HELP_TIME, 0);
    }

    public static void setLastHelpTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_HELP_TIME, time).apply();
    }

    /** The time of the newest question seen in the chat discussion. */
    public static long getLastChatTime(Context context) {
        return prefs(context).getLong(KEY_LAST_CHAT_TIME, 0);
    }

    public static void setLastChatTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_CHAT_TIME, time).apply();
    }

    /** The red point of a new activity, set by setHasActivity. */
    public static boolean hasUnreadActivity(Context context) {
        return prefs(context).getBoolean(KEY_HAS_ACTIVITY, false);
    }

    /** The red point of a new practice camp, set by setHasPracticeCamp. */
    public static boolean hasUnreadTraining(Context context) {
        return prefs(context).getBoolean(KEY_HAS_PRACTICE_CAMP, false);
    }

    /** How often the user opened the activities. */
    public static long getActivityClickCount(Context context) {
        // The setter overwrites, so a count is raised by reading it, adding one and writing the
        // sum back; 0 until first set.
        return prefs(context).getLong(KEY_ACTIVITY_CLICK_COUNT, 0);
    }

    public static void setActivityClickCount(Context context, long count) {
        prefs(context).edit().putLong(KEY_ACTIVITY_CLICK_COUNT, count).apply();
    }

    /** How often the user opened the practice camps. */
    public static long getTrainingClickCount(Context context) {
        return prefs(context).getLong(KEY_TRAINING_CLICK_COUNT, 0);
    }

    public static void setTrainingClickCount(Context context, long count) {
        prefs(context).edit().putLong(KEY_TRAINING_CLICK_COUNT, count).apply();
    }

    /**
     * Only a setter exists here for this flag; its stored value is under
     * KEY_SHOW_AUTO_CAPTION_TIP.
     */
    public static void setShowAutoCaptionTip(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_SHOW_AUTO_CAPTION_TIP, show).apply();
    }

    /** When the user last opened the notification center. */
    public static void setNotificationReadTime(Context context, long time) {
        // Stored as a long under its own key; nothing in this class reads it back.
        prefs(context).edit().putLong(KEY_NOTIFICATION_READ_TIME, time).apply();
    }
}
