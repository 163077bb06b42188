/*
 * Forwards clicks on the translate view, as wired by the view injector, to the fragment's
 * onTranslateAllClick, which opens the sentence translation dialog.
 */
package com.talverex.mooc.activity.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShortVideoEditSubtitleFragment$$ViewInjector$4 extends DebouncingOnClickListener {
	final ShortVideoEditSubtitleFragment$$ViewInjector injector;
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$$ViewInjector$4(ShortVideoEditSubtitleFragment$$ViewInjector injector, ShortVideoEditSubtitleFragment fragment)
	{
		this.injector = injector;
		this.fragment = fragment;
	}
	
	/**
	 * The debouncing base class drops rapid repeat clicks, so a double tap does not open two
	 * dialogs.
	 */
	@Override
	public void doClick(View view)
	{
		this.fragment.onTranslateAllClick();
	}
}
