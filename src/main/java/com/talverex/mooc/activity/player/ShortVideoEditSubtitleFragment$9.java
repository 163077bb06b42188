/*
 * Tappable word span that highlightWords creates for each piece of the base sentence, with normal
 * and highlight colours. Both actions read the span's own range from the TextView holding it: copy
 * puts that text on the clipboard with a toast, insert passes it to showWordInput.
 */
package com.talverex.mooc.activity.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ShortVideoEditSubtitleFragment$9 extends TouchableSpan {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$9(ShortVideoEditSubtitleFragment fragment, String word, int normalColor, int highlightColor)
	{
		super(fragment, word, normalColor, highlightColor);
		this.fragment = fragment;
	}
	
	@Override
	public void copySpanText(View view)
	{
		Spanned spanned = (Spanned)((TextView)view).getText();
		// getSpanStart and getSpanEnd locate this span object, so each span copies only its own
		// word.
		CharSequence text = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this));
		((ClipboardManager)this.fragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(text, text));
		Toast.makeText(this.fragment.getActivity(), "文字已复制", 0).show();
	}
	
	@Override
	public void insertSpanText(View view)
	{
		Spanned spanned = (Spanned)((TextView)view).getText();
		int start = spanned.getSpanStart(this);
		int end = spanned.getSpanEnd(this);
		this.fragment.showWordInput(spanned.subSequence(start, end), view);
	}
}
