/*
 * Cancel listener of the translation dialog: unsubscribing stops the pending translation, so its
 * handlers do not write into the closed dialog.
 */
package com.talverex.mooc.activity.player;

import android.content.DialogInterface;

import rx.Subscription;

class ShortVideoEditSubtitleFragment$4 implements DialogInterface.OnCancelListener {
	final ShortVideoEditSubtitleFragment fragment;
	final Subscription subscription;
	
	ShortVideoEditSubtitleFragment$4(ShortVideoEditSubtitleFragment fragment, Subscription subscription)
	{
		this.fragment = fragment;
		this.subscription = subscription;
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface)
	{
		this.subscription.unsubscribe();
	}
}
