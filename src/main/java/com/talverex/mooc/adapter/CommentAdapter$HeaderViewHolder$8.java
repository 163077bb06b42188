/*
 * Click handler for the finished layout in the header. It runs the same startDownload path with
 * the adapter's current videoInfo, and the result handler acts by state.
 */
package com.talverex.mooc.adapter;

import android.view.View;

class CommentAdapter$HeaderViewHolder$8 implements View.OnClickListener {

	final CommentAdapter$HeaderViewHolder holder;
	final CommentAdapter adapter;

	CommentAdapter$HeaderViewHolder$8(CommentAdapter$HeaderViewHolder holder, CommentAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.holder.startDownload(this.holder.adapter.videoInfo, view);
	}

}
