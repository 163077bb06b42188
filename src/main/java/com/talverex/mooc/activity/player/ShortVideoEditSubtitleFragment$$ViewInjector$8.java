/*
 * Forwards clicks on the previous button, as wired by the view injector, to the fragment's
 * onPreClick, which saves and then moves back.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShortVideoEditSubtitleFragment$$ViewInjector$8 extends DebouncingOnClickListener {
	final ShortVideoEditSubtitleFragment$$ViewInjector injector;
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$$ViewInjector$8(ShortVideoEditSubtitleFragment$$ViewInjector injector, ShortVideoEditSubtitleFragment fragment)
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
		this.fragment.onPreClick();
	}
}
