/*
 * Debounced click listener that the header injector puts on the share view. Each click it lets
 * through calls onShareClick on the bound header holder, and that method starts fetching a share
 * link.
 */
package com.talverex.mooc.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentAdapter$HeaderViewHolder$$ViewInjector$2 extends DebouncingOnClickListener {

	final CommentAdapter$HeaderViewHolder$$ViewInjector injector;
	final CommentAdapter$HeaderViewHolder target;

	CommentAdapter$HeaderViewHolder$$ViewInjector$2(CommentAdapter$HeaderViewHolder$$ViewInjector injector, CommentAdapter$HeaderViewHolder target) {
		this.injector = injector;
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		this.target.onShareClick();
	}

}
