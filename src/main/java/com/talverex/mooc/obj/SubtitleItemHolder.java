/*
 * Pairs a language string array with one SubtitleItem. The constructor keeps the given array
 * reference, so later edits to that array show through this holder.
 */
package com.talverex.mooc.obj;

import com.talverex.mooc.business.ui.obj.SubtitleItem;

/**
 * 传递语言列表和当前字幕项的holder
 */

public class SubtitleItemHolder {
    public String[] language;
    public SubtitleItem subtitleItem;

    public SubtitleItemHolder(String[] language, SubtitleItem subtitleItem) {
        this.language = language;
        this.subtitleItem = subtitleItem;
    }
}
