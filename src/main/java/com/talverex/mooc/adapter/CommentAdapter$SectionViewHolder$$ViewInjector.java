/*
 * ButterKnife injector for CommentAdapter$SectionViewHolder. inject binds the required title
 * TextView and throws if the id is missing or the view is of another type; reset nulls the field.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CommentAdapter$SectionViewHolder$$ViewInjector<T extends CommentAdapter$SectionViewHolder> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131624595, "field \'textTitle\'");
		target.textTitle = (TextView)finder.castView(view, 2131624595, "field \'textTitle\'");
	}

	@Override
	public void reset(T target) {
		target.textTitle = null;
	}

}
