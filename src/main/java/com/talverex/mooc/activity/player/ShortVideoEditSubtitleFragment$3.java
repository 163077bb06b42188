/*
 * Error handler of the sentence translation: it prints the trace, records an analytics event,
 * dismisses the loading view and then chooses the message.
 */
package com.talverex.mooc.activity.player;

import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.goyourfly.loading.AnimationHelper;

import rx.functions.Action1;

class ShortVideoEditSubtitleFragment$3 implements Action1<Throwable> {
	final ShortVideoEditSubtitleFragment fragment;
	final AnimationHelper loadingView;
	final TextView textView;
	
	ShortVideoEditSubtitleFragment$3(ShortVideoEditSubtitleFragment fragment, AnimationHelper loadingView, TextView textView)
	{
		this.fragment = fragment;
		this.loadingView = loadingView;
		this.textView = textView;
	}
	
	@Override
	public void call(Throwable throwable)
	{
		showError(throwable);
	}
	
	public void showError(Throwable throwable)
	{
		throwable.printStackTrace();
		MobclickAgent.onEvent(this.fragment.getActivity(), "add_to_subtitle_mini");
		this.loadingView.dismiss();
		// Only a message containing the not-found text gives the no-translation text; other
		// errors, or a null message, ask the user to go online.
		if (throwable.getMessage() != null && throwable.getMessage().contains("没查询到该单词")) {
			this.textView.setText("没有翻译");
		} else {
			this.textView.setText("请联网获取翻译");
		}
	}
}
