/*
 * Click handler for the paused layout in the header. It runs the same startDownload path, where
 * the paused state leads to a permission request and a restart.
 */
package com.talverex.mooc.adapter;

import android.view.View;

class CommentAdapter$HeaderViewHolder$9 implements View.OnClickListener {

	final CommentAdapter$HeaderViewHolder holder;
	final CommentAdapter adapter;

	CommentAdapter$HeaderViewHolder$9(CommentAdapter$HeaderViewHolder holder, CommentAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		this.holder.startDownload(this.holder.adapter.videoInfo, view);
	}

}
