package com.talverex.mooc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and lengths as the lists and players show them.
 */
public class TimeFormatter {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** A position or length in milliseconds as a clock: "01:05", or "1:01:05" from an hour up. */
    public static String format(long millis) {
        return formatDuration(millis / 1000);
    }

    /** A length in seconds as a clock: "01:05", or "1:01:05" from an hour up. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A moment (milliseconds) as the time since: "刚刚", "5分钟前", "3小时前", "2天前", then its date. */
    public static String formatTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) return "刚刚";
        if (ago < HOUR) return ago / MINUTE + "分钟前";
        if (ago < DAY) return ago / HOUR + "小时前";
        if (ago < 7 * DAY) return ago / DAY + "天前";
        return formatDate(millis);
    }

    /** A moment (milliseconds) as its date, "2016-03-01". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
