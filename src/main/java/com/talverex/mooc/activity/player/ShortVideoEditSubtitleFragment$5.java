/*
 * Receives each subtitle emitted by syncSubtitle and logs it as JSON through Gson at debug level;
 * nothing else uses the value.
 */
package com.talverex.mooc.activity.player;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.ui.obj.Subtitle;

import rx.functions.Action1;

class ShortVideoEditSubtitleFragment$5 implements Action1<Subtitle> {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$5(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void call(Subtitle subtitle)
	{
		logSubtitle(subtitle);
	}
	
	public void logSubtitle(Subtitle subtitle)
	{
		Logger.debug("Subtitle:" + new Gson().toJson(subtitle));
	}
}
