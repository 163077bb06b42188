/*
 * Forwards clicks on the more view, as wired by the view injector, to the fragment's
 * onSubtitleMoreClick, which shows the options dialog.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShortVideoEditSubtitleFragment$$ViewInjector$6 extends DebouncingOnClickListener {
	final ShortVideoEditSubtitleFragment$$ViewInjector injector;
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$$ViewInjector$6(ShortVideoEditSubtitleFragment$$ViewInjector injector, ShortVideoEditSubtitleFragment fragment)
	{
		this.injector = injector;
		this.fragment = fragment;
	}
	
	/**
	 * The debouncing base class drops rapid repeat clicks, so a double tap does not stack two
	 * dialogs.
	 */
	@Override
	public void doClick(View view)
	{
		this.fragment.onSubtitleMoreClick();
	}
}
