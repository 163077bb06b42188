/*
 * Copies the local entry explanation to the clipboard, using the text as its own clip label, shows
 * a short toast and closes the word panel.
 */
package com.talverex.mooc.activity.player;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

class ShortVideoEditSubtitleFragment$13 implements View.OnClickListener {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$13(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view)
	{
		ClipData clipData = ClipData.newPlainText(this.fragment.entryExplain.getText(), this.fragment.entryExplain.getText());
		// clipboard is assigned in onCreateView, so this handler relies on the view having been
		// created.
		this.fragment.clipboard.setPrimaryClip(clipData);
		Toast.makeText(this.fragment.getActivity(), "文本已复制", 0).show();
		this.fragment.hideInputWord();
	}
}
