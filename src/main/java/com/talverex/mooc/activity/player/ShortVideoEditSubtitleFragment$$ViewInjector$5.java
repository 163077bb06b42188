/*
 * Forwards clicks on the history view, as wired by the view injector, to the fragment's
 * onSubtitleHistoryClick, which opens this line's history screen.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShortVideoEditSubtitleFragment$$ViewInjector$5 extends DebouncingOnClickListener {
	final ShortVideoEditSubtitleFragment$$ViewInjector injector;
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$$ViewInjector$5(ShortVideoEditSubtitleFragment$$ViewInjector injector, ShortVideoEditSubtitleFragment fragment)
	{
		this.injector = injector;
		this.fragment = fragment;
	}
	
	/**
	 * The debouncing base class drops rapid repeat clicks, so one tap starts one history screen.
	 */
	@Override
	public void doClick(View view)
	{
		this.fragment.onSubtitleHistoryClick();
	}
}
