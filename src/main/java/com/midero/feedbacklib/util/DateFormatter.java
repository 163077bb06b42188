package com.midero.feedbacklib.util;

import android.content.Context;
import android.text.format.DateUtils;

/** Shows a feedback's time as the system shows dates: the time of day for today, else the date. */
public class DateFormatter {
    public static String format(Context context, long time) {
        if (DateUtils.isToday(time)) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }
}
