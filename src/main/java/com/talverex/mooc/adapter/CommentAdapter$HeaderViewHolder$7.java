/*
 * Click handler for the in-progress layout in the header. It runs the same startDownload path,
 * where an active download state leads to a pause.
 */
package com.talverex.mooc.adapter;

import android.view.View;

class CommentAdapter$HeaderViewHolder$7 implements View.OnClickListener {

	final CommentAdapter$HeaderViewHolder holder;
	final CommentAdapter adapter;

	CommentAdapter$HeaderViewHolder$7(CommentAdapter$HeaderViewHolder holder, CommentAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.holder.startDownload(this.holder.adapter.videoInfo, view);
	}

}
