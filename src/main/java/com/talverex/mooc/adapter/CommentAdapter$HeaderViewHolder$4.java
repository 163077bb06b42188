/*
 * Error handler for the share-link request. It prints the stack trace, closes the progress dialog
 * and shows a toast with the message ErrorUtil derives from the throwable.
 */
package com.talverex.mooc.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.talverex.mooc.util.ErrorUtil;

import rx.functions.Action1;

class CommentAdapter$HeaderViewHolder$4 implements Action1<Throwable> {
   final ProgressDialog dialog;
   final CommentAdapter$HeaderViewHolder holder;

   CommentAdapter$HeaderViewHolder$4(CommentAdapter$HeaderViewHolder holder, ProgressDialog dialog) {
      this.holder = holder;
      this.dialog = dialog;
   }

   @Override
   public void call(Throwable throwable) {
      this.showError(throwable);
   }

   public void showError(Throwable throwable) {
      throwable.printStackTrace();
      // Dismissing the dialog also runs its dismiss listener, which unsubscribes the request that
      // has already failed.
      this.dialog.dismiss();
      Toast.makeText(this.holder.adapter.activity, ErrorUtil.getMessage(throwable), Toast.LENGTH_SHORT).show();
   }

}
