package com.talverex.mooc.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.talverex.mooc.R;

/**
 * The subtitle languages by their codes ("zh", "en", ...): their names and colours, a check that a
 * text is written in the language it should be, and the display length of a text.
 */
public class LanguageUtils {

    /** The language's name, or the code itself for a language not listed. */
    public static String getLanguageName(String code) {
        if (code == null) {
            return "";
        }
        switch (code) {
            case "zh":
                return "中文";
            case "en":
                return "英语";
            case "ja":
                return "日语";
            case "ko":
                return "韩语";
            case "fr":
                return "法语";
            case "de":
                return "德语";
            case "es":
                return "西班牙语";
            case "ru":
                return "俄语";
            default:
                return code;
        }
    }

    /** The colour that marks the language. */
    public static int getLanguageColor(Context context, String code) {
        int color;
        if ("zh".equals(code)) {
            color = R.color.language_zh;
        } else if ("en".equals(code)) {
            color = R.color.language_en;
        } else {
            color = R.color.language_other;
        }
        return ContextCompat.getColor(context, color);
    }

    /**
     * A warning when the text does not look written in the language (Chinese without Chinese
     * characters, another language with them), else null.
     */
    public static String checkLanguage(Context context, String code, String text) {
        if (code == null || text == null || text.trim().isEmpty()) {
            return null;
        }
        boolean chinese = hasChinese(text);
        if ("zh".equals(code) && !chinese) {
            return "译文应为" + getLanguageName(code) + "，但其中没有中文，确定保存吗？";
        }
        if (!"zh".equals(code) && chinese) {
            return "译文应为" + getLanguageName(code) + "，但其中含有中文，确定保存吗？";
        }
        return null;
    }

    /** The text's length with a Chinese (full-width) character counting 2 and any other 1. */
    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    private static boolean hasChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
