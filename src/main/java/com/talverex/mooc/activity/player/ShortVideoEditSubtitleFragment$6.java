/*
 * Error handler for syncSubtitle; logging here also gives the subscription an error path, so a
 * failed sync does not throw.
 */
package com.talverex.mooc.activity.player;

import com.goyourfly.log.Logger;

import rx.functions.Action1;

class ShortVideoEditSubtitleFragment$6 implements Action1<Throwable> {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$6(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void call(Throwable throwable)
	{
		logError(throwable);
	}
	
	public void logError(Throwable throwable)
	{
		Logger.error(throwable);
	}
}
