package com.talverex.mooc.business.network;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Picks the Chinese or the English one of a text the server sends in both languages: the English
 * one on a device set to English, the Chinese one otherwise; when the chosen one is missing, the
 * other.
 */
public class LocaleText {

    public static String select(String text, String enText) {
        return pickText(text, null, enText, null, "en".equals(Locale.getDefault().getLanguage()));
    }

    /**
     * The text in the language asked for (needEn: English), else the one in the other language,
     * else the placeholder of the language asked for.
     */
    public static String pickText(String text, String placeholder, String enText, String enPlaceholder, boolean needEn) {
        String first = needEn ? enText : text;
        String second = needEn ? text : enText;
        if (!TextUtils.isEmpty(first)) return first;
        if (!TextUtils.isEmpty(second)) return second;
        return needEn ? enPlaceholder : placeholder;
    }
}
