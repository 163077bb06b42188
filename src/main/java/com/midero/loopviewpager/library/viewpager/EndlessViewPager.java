/*
 * A ViewPager that wraps any adapter it is given in an EndlessPagerAdapter and starts at a large
 * item index; getRealAdapter and getPageCount look through the wrapper to the caller's own
 * adapter.
 */
package com.midero.loopviewpager.library.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class EndlessViewPager extends ViewPager {

	private EndlessPagerAdapter wrappedAdapter;

	public EndlessViewPager(Context context) {
		super(context);
	}

	public EndlessViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Null clears both the wrapper and the pager, so getRealAdapter then returns null and
		// getPageCount returns 0.
		if (adapter == null) {
			wrappedAdapter = null;
			super.setAdapter(null);
			return;
		}
		// The start item is the real page count shifted left by 12, so 5 pages start the pager at
		// item 20480.
		wrappedAdapter = new EndlessPagerAdapter(adapter);
		super.setAdapter(wrappedAdapter);
		// start far from position zero so the pager can also scroll backwards
		setCurrentItem(wrappedAdapter.getWrappedAdapter().getCount() << 12);
	}

	public PagerAdapter getRealAdapter(){
		return wrappedAdapter != null ? wrappedAdapter.getWrappedAdapter() : null;
	}
	int getPageCount(){
		PagerAdapter adapter = getRealAdapter();
		return adapter != null ? adapter.getCount() : 0;
	}
}
