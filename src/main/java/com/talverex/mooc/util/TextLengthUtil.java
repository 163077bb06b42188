package com.talverex.mooc.util;

/**
 * How long a subtitle text is for a reader: Chinese and Japanese are counted per character,
 * other languages per word. Spaces and punctuation count for nothing.
 */
public class TextLengthUtil {

    public static boolean isCharacterLanguage(String language) {
        return language != null && (language.startsWith("zh") || language.startsWith("ja"));
    }

    public static int count(String language, String text) {
        if (text == null) return 0;
        int count = 0;
        if (isCharacterLanguage(language)) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isLetterOrDigit(text.charAt(i))) count++;
            }
        } else {
            for (String word : text.trim().split("\\s+")) {
                for (int i = 0; i < word.length(); i++) {
                    if (Character.isLetterOrDigit(word.charAt(i))) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }
}
