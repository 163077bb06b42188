/*
 * Animator listener for hideInputWord: once the word panel has slid up it sets the panel GONE, so
 * showWordInput sees it as closed on the next tap.
 */
package com.talverex.mooc.activity.player;

import android.animation.Animator;

class ShortVideoEditSubtitleFragment$10 implements Animator.AnimatorListener {
	final ShortVideoEditSubtitleFragment fragment;
	
	ShortVideoEditSubtitleFragment$10(ShortVideoEditSubtitleFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animator animator) {}
	
	@Override
	public void onAnimationEnd(Animator animator)
	{
		this.fragment.layoutActionInputWord.setVisibility(8);
	}
	
	@Override
	public void onAnimationCancel(Animator animator) {}
	
	@Override
	public void onAnimationRepeat(Animator animator) {}
}
