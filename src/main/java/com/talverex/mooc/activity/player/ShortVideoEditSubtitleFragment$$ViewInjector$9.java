/*
 * Forwards clicks on the next button, as wired by the view injector, to the fragment's
 * onNextClick, which saves and then moves forward.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShortVideoEditSubtitleFragment$$ViewInjector$9 extends DebouncingOnClickListener {
	final ShortVideoEditSubtitleFragment$$ViewInjector injector;
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$$ViewInjector$9(ShortVideoEditSubtitleFragment$$ViewInjector injector, ShortVideoEditSubtitleFragment fragment)
	{
		this.injector = injector;
		this.fragment = fragment;
	}
	
	/**
	 * The debouncing base class drops rapid repeat clicks, so one tap saves and moves only once.
	 */
	@Override
	public void doClick(View view)
	{
		this.fragment.onNextClick();
	}
}
