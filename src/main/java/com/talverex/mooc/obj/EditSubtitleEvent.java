/*
 * Event carrying a subtitle item, its int index and a target language string, all as public
 * mutable fields.
 */
package com.talverex.mooc.obj;

import com.talverex.mooc.business.ui.obj.SubtitleItem;

public class EditSubtitleEvent {
    public int index;
    public SubtitleItem subtitleItem;
    public String targetLanguage;
}
