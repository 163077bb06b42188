package com.talverex.mooc.util;

import android.content.Context;
import android.content.res.Resources;

import com.talverex.mooc.R;

import java.util.Locale;

/**
 * The numbers a translator watches while writing a line: reading speed (words per second), the
 * line's length in seconds and its word count (characters for Chinese), each with whether it is
 * within the limits of the line's language (res/values/integers_subtitles.xml). A lenient
 * calculation marks nothing as out of limits.
 */
public class SubtitleStatsCalculator {

    public static class MetricResult {
        public final String text;
        public final boolean valid;

        MetricResult(String text, boolean valid) {
            this.text = text;
            this.valid = valid;
        }
    }

    private final int words;
    private final float seconds;
    private final boolean characters;
    private final boolean lenient;
    private final Resources resources;

    public SubtitleStatsCalculator(Context context, String language, String content, long durationMs, boolean lenient) {
        this.resources = context.getResources();
        this.characters = TextLengthUtil.isCharacterLanguage(language);
        this.words = TextLengthUtil.count(language, content);
        this.seconds = durationMs / 1000f;
        this.lenient = lenient;
    }

    public MetricResult getWordsPerSecond() {
        float speed = seconds <= 0 ? 0 : words / seconds;
        int max = resources.getInteger(characters ? R.integer.subtitle_max_chars_per_second : R.integer.subtitle_max_words_per_second);
        return new MetricResult(String.format(Locale.US, "%.1fwps", speed), lenient || speed <= max);
    }

    public MetricResult getDuration() {
        float min = resources.getInteger(R.integer.subtitle_min_duration_ms) / 1000f;
        float max = resources.getInteger(R.integer.subtitle_max_duration_ms) / 1000f;
        return new MetricResult(String.format(Locale.US, "%.1fs", seconds), lenient || (seconds >= min && seconds <= max));
    }

    public MetricResult getWordCount() {
        int max = resources.getInteger(characters ? R.integer.subtitle_max_chars : R.integer.subtitle_max_words);
        return new MetricResult(words + "w", lenient || words <= max);
    }
}
