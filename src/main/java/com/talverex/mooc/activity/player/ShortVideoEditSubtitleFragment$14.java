/*
 * Lets copyToEntry open entry creation for the typed word by reusing onLayoutEntryClick.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

class ShortVideoEditSubtitleFragment$14 implements View.OnClickListener {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$14(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		this.fragment.onLayoutEntryClick();
	}
}
