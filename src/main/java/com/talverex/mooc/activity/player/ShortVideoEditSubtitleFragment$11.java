/*
 * Handles the options-dialog button it is attached to: it toggles the line's difficulty and saves
 * the toggle as a new history. It builds the history from the editor text, stores it in the base
 * or ext item by subtitleType, saves it, syncs and broadcasts the update action.
 */
package com.talverex.mooc.activity.player;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.talverex.mooc.business.manager.SubtitleManager;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.midero.usermodule.business.UserModule;

class ShortVideoEditSubtitleFragment$11 implements View.OnClickListener {
	final ShortVideoEditSubtitleFragment fragment;
	final Dialog dialog;
	
	ShortVideoEditSubtitleFragment$11(ShortVideoEditSubtitleFragment fragment, Dialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view)
	{
		this.dialog.dismiss();
		SubtitleHistory history = this.fragment.buildSubtitleHistory();
		Intent intent = new Intent("com.talverex.mooc.subtitle_update");
		// The time extra is added only when the type 2 ext text is absent, has no username, or
		// belongs to another user; it is the line duration, e.g. start 1000 and end 3500 give
		// 2500.
		if ((this.fragment.subtitleType == 2) && ((this.fragment.subtitleItem.getExtSubtitleItem() == null)
				|| (this.fragment.subtitleItem.getExtSubtitleItem().getUsername() == null)
				|| (!this.fragment.subtitleItem.getExtSubtitleItem().getUsername().equals(UserModule.getInstance().getUser().getUsername()))))
		{
			intent.putExtra("time", this.fragment.subtitleItem.getEndTime() - this.fragment.subtitleItem.getStartTime());
		}
		if (this.fragment.subtitleType == 1)
		{
			this.fragment.subtitleItem.setBaseSubtitleItem(history);
		}
		else if (this.fragment.subtitleType == 2)
		{
			this.fragment.subtitleItem.setExtSubtitleItem(history);
		}
		// isDifficult flips: 2 becomes 1 and hides the label, any other value becomes 2 and shows
		// it, each with its own analytics event.
		if (this.fragment.subtitleItem.getIsDifficult() == 2)
		{
			MobclickAgent.onEvent(this.fragment.getActivity(), "cancel_difficult");
			this.fragment.subtitleItem.setIsDifficult(1);
			this.fragment.isDifficult.setVisibility(8);
		}
		else
		{
			MobclickAgent.onEvent(this.fragment.getActivity(), "mark_difficult");
			this.fragment.subtitleItem.setIsDifficult(2);
			this.fragment.isDifficult.setVisibility(0);
		}
		history.setIsDifficult(this.fragment.subtitleItem.getIsDifficult());
		// The history is handed to saveHistory with no content and gets its text back afterwards,
		// so only the flag and metadata go into that save.
		String content = history.getContent();
		history.setContent(null);
		SubtitleManager.getInstance().saveHistory(history);
		history.setContent(content);
		this.fragment.syncSubtitle();
		this.fragment.getActivity().sendBroadcast(intent);
	}
}
