/*
 * Closes the sentence translation dialog when its own cancel view is clicked, by dismissing the
 * dialog captured at construction.
 */
package com.talverex.mooc.activity.player;

import android.app.Dialog;
import android.view.View;

class ShortVideoEditSubtitleFragment$17 implements View.OnClickListener {
	final ShortVideoEditSubtitleFragment fragment;
	final Dialog dialog;
	
	ShortVideoEditSubtitleFragment$17(ShortVideoEditSubtitleFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		this.dialog.dismiss();
	}
}
