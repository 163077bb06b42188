/*
 * Click handler for the download-button layout in the header. It calls holder.startDownload with
 * the adapter's current videoInfo, and startDownload's result handler then picks an action by
 * download state.
 */
package com.talverex.mooc.adapter;

import android.view.View;

class CommentAdapter$HeaderViewHolder$6 implements View.OnClickListener {

   final CommentAdapter$HeaderViewHolder holder;
   final CommentAdapter adapter;

   CommentAdapter$HeaderViewHolder$6(CommentAdapter$HeaderViewHolder holder, CommentAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      this.holder.startDownload(this.holder.adapter.videoInfo, view);
   }
}
