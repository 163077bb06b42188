/*
 * Completion handler for syncSubtitle; it only writes a debug log line.
 */
package com.talverex.mooc.activity.player;

import com.goyourfly.log.Logger;

import rx.functions.Action0;

class ShortVideoEditSubtitleFragment$7 implements Action0 {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$7(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void call()
	{
		Logger.debug("onSyncComplete");
	}
}
