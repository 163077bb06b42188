/*
 * Animation listener for showPlusPercent that sets the badge GONE when the set ends, since a view
 * animation alone leaves the view visible afterwards.
 */
package com.talverex.mooc.activity.player;

import android.view.animation.Animation;

class ShortVideoEditSubtitleFragment$1 implements Animation.AnimationListener {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$1(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.fragment.mOnePlus.setVisibility(8);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {}
}
