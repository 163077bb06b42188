/*
 * Success handler of the word lookup started in getTranslate: it hides the loading overlay with
 * the given fade and writes the result into textExplain.
 */
package com.talverex.mooc.activity.player;

import android.view.animation.AlphaAnimation;

import com.talverex.mooc.business.ui.obj.Translater;

import rx.functions.Action1;

class ShortVideoEditSubtitleFragment$15 implements Action1<Translater> {
	final ShortVideoEditSubtitleFragment fragment;
	final AlphaAnimation animationOut;
	
	ShortVideoEditSubtitleFragment$15(ShortVideoEditSubtitleFragment fragment, AlphaAnimation animationOut)
	{
		this.fragment = fragment;
		this.animationOut = animationOut;
	}
	
	@Override
	public void call(Translater translater)
	{
		showTranslation(translater);
	}
	
	public void showTranslation(Translater translater)
	{
		this.fragment.animationHelper.hideAnimation(this.animationOut);
		// Phonetic lines come first, each only if present, then the explanations joined by
		// newlines with none trailing. Example: UK a, US b and explanations x and y give four
		// lines, 英:a, 美:b, x, y. An absent or empty explanation list shows the no-translation text
		// instead.
		if ((translater.getExplains() != null) && (translater.getExplains().length != 0))
		{
			StringBuffer buffer = new StringBuffer();
			if (translater.getUkPhonetic() != null) {
				buffer.append("英:").append(translater.getUkPhonetic()).append("\n");
			}
			if (translater.getUsPhonetic() != null) {
				buffer.append("美:").append(translater.getUsPhonetic()).append("\n");
			}
			int index = 0;
			for (String explain : translater.getExplains())
			{
				if (index != 0) {
					buffer.append("\n");
				}
				buffer.append(explain);
				index++;
			}
			this.fragment.textExplain.setText(buffer.toString());
		}
		else
		{
			this.fragment.textExplain.setText("没有翻译");
		}
	}
}
