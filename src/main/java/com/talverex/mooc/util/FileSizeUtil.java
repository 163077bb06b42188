package com.talverex.mooc.util;

import java.util.Locale;

/**
 * Sizes in bytes and counts as the screens show them.
 */
public class FileSizeUtil {

    /** Bytes in the largest fitting unit with one decimal: "512B", "1.5K", "15.3M", "2.0G". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024L * 1024) return String.format(Locale.US, "%.1fK", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024));
        return String.format(Locale.US, "%.1fG", bytes / (1024f * 1024 * 1024));
    }

    /** Bytes to MiB, truncated to one decimal: 1,600,000 bytes give 1.5. */
    public static float toMegabytes(long bytes) {
        return ((int) (bytes * 10 / (1024L * 1024L * 1.0F))) / 10.0F;
    }

    /** A count, from ten thousand up in 万 with one decimal: 12345 gives "1.2万". */
    public static String formatCount(int count) {
        if (count < 10000) return String.valueOf(count);
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
