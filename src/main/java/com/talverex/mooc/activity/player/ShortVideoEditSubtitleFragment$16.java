/*
 * Error handler of the word lookup: it hides the loading overlay and prints the stack trace before
 * choosing a message.
 */
package com.talverex.mooc.activity.player;

import android.view.animation.AlphaAnimation;

import rx.functions.Action1;

class ShortVideoEditSubtitleFragment$16 implements Action1<Throwable> {
	final ShortVideoEditSubtitleFragment fragment;
	final AlphaAnimation animationOut;
	
	ShortVideoEditSubtitleFragment$16(ShortVideoEditSubtitleFragment fragment, AlphaAnimation animationOut)
	{
		this.fragment = fragment;
		this.animationOut = animationOut;
	}
	
	@Override
	public void call(Throwable throwable)
	{
		showTranslateError(throwable);
	}
	
	public void showTranslateError(Throwable throwable)
	{
		this.fragment.animationHelper.hideAnimation(this.animationOut);
		throwable.printStackTrace();
		// A message containing the not-found text means the word is unknown and shows the
		// no-translation text; any other error, including a null message, asks the user to go
		// online.
		if (throwable.getMessage() != null && throwable.getMessage().contains("没查询到该单词")) {
			this.fragment.textExplain.setText("没有翻译");
		} else {
			this.fragment.textExplain.setText("请联网获取翻译");
		}
	}
}
