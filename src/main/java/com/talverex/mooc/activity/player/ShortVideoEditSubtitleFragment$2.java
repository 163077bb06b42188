/*
 * Success handler of the sentence translation dialog: it dismisses the dialog's loading view and
 * writes the result into the dialog's text view.
 */
package com.talverex.mooc.activity.player;

import android.widget.TextView;

import com.goyourfly.loading.AnimationHelper;
import com.talverex.mooc.business.ui.obj.Translater;

import rx.functions.Action1;

class ShortVideoEditSubtitleFragment$2 implements Action1<Translater> {
	final ShortVideoEditSubtitleFragment fragment;
	final AnimationHelper loadingView;
	final TextView textView;
	
	ShortVideoEditSubtitleFragment$2(ShortVideoEditSubtitleFragment fragment, AnimationHelper loadingView, TextView textView)
	{
		this.fragment = fragment;
		this.loadingView = loadingView;
		this.textView = textView;
	}
	
	@Override
	public void call(Translater translater)
	{
		showTranslation(translater);
	}
	
	public void showTranslation(Translater translater)
	{
		this.loadingView.dismiss();
		// Phonetic lines come first, each only if present, then the explanations joined by
		// newlines with none trailing. Example: UK a, US b and explanations x and y give four
		// lines, 英:a, 美:b, x, y. An absent or empty explanation list shows the no-translation
		// text.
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
			this.textView.setText(buffer.toString());
		}
		else
		{
			this.textView.setText("没有翻译");
		}
	}
}
