/*
 * Success handler for the share-link request in onShareClick. It closes the progress dialog, then
 * builds a ShareUtil with the returned link, the cover, a prefixed video name as the title and the
 * translator credit, and shows the share UI.
 */
package com.talverex.mooc.adapter;

import android.app.ProgressDialog;

import com.talverex.mooc.share.ShareUtil;

import rx.functions.Action1;

class CommentAdapter$HeaderViewHolder$1 implements Action1 {
   final String cover;
   final ProgressDialog dialog;
   final String shareTitle;
   final CommentAdapter$HeaderViewHolder holder;

   CommentAdapter$HeaderViewHolder$1(CommentAdapter$HeaderViewHolder holder, ProgressDialog dialog, String cover, String shareTitle) {
      this.holder = holder;
      this.dialog = dialog;
      this.cover = cover;
      this.shareTitle = shareTitle;
   }

   @Override
   public void call(Object o) {
      // The raw Action1 passes an Object, which this bridge casts, so the share observable must
      // emit a String.
      this.call((String)o);
   }

   public void call(String shareUrl) {
      // Dismissing also runs the dialog's dismiss listener, which unsubscribes the request whose
      // result is being handled.
      this.dialog.dismiss();
      ShareUtil shareUtil = new ShareUtil(this.holder.adapter.activity, shareUrl, this.cover, "【示例平台】" + this.holder.adapter.videoInfo.getName(), this.shareTitle);
      shareUtil.prepare();
      shareUtil.show();
   }
}
