/*
 * Watches the word field: 4 (INVISIBLE) hides the clear button but keeps its space while the text
 * is empty, and 0 shows it. After any change the explanation goes GONE and the second text layout
 * returns, so an old translation never stays shown for a new word.
 */
package com.talverex.mooc.activity.player;

import android.text.Editable;
import android.text.TextWatcher;

class ShortVideoEditSubtitleFragment$8 implements TextWatcher {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$8(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		if ((text == null) || (text.toString().isEmpty())) {
			this.fragment.mClearBtn.setVisibility(4);
		} else {
			this.fragment.mClearBtn.setVisibility(0);
		}
	}
	
	@Override
	public void afterTextChanged(Editable editable)
	{
		this.fragment.layoutExplain.setVisibility(8);
		this.fragment.layoutSecond.setVisibility(0);
	}
}
