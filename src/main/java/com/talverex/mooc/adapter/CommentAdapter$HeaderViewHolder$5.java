/*
 * Dismiss listener on the share progress dialog. Whether the user cancels the dialog or a result
 * handler closes it, the share-link request is unsubscribed, so its handlers no longer run.
 */
package com.talverex.mooc.adapter;

import android.content.DialogInterface;

import rx.Subscription;

class CommentAdapter$HeaderViewHolder$5 implements DialogInterface.OnDismissListener {
   final CommentAdapter$HeaderViewHolder holder;
   final Subscription subscription;

   CommentAdapter$HeaderViewHolder$5(CommentAdapter$HeaderViewHolder holder, Subscription subscription) {
      this.holder = holder;
      this.subscription = subscription;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      this.subscription.unsubscribe();
   }

}
