/*
 * ButterKnife injector for CommentAdapter$CommentItemViewHolder: inject looks up each required
 * view by id in the inflated comment row and stores it in the holder's field, and reset clears
 * those fields again. findRequiredView throws when an id is missing, and castView throws when the
 * view is not of the field's type; each error names the field from the description string. These
 * ids must therefore stay in step with the holder's @InjectView ids and with the comment layout.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentAdapter$CommentItemViewHolder$$ViewInjector<T extends CommentAdapter$CommentItemViewHolder> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, 2131624546, "field \'tvItemTopicPraise\'");
		target.tvItemTopicPraise = (TextView)finder.castView(view, 2131624546, "field \'tvItemTopicPraise\'");
		view = finder.findRequiredView(source, 2131624547, "field \'tvItemTopicReply\'");
		target.tvItemTopicReply = (TextView)finder.castView(view, 2131624547, "field \'tvItemTopicReply\'");
		view = finder.findRequiredView(source, 2131624548, "field \'ivItemTopicUserIcon\'");
		target.ivItemTopicUserIcon = (CircleImageView)finder.castView(view, 2131624548, "field \'ivItemTopicUserIcon\'");
		view = finder.findRequiredView(source, 2131624549, "field \'tvItemTopicUsername\'");
		target.tvItemTopicUsername = (TextView)finder.castView(view, 2131624549, "field \'tvItemTopicUsername\'");
		view = finder.findRequiredView(source, 2131624550, "field \'tvItemTopicTime\'");
		target.tvItemTopicTime = (TextView)finder.castView(view, 2131624550, "field \'tvItemTopicTime\'");
		view = finder.findRequiredView(source, 2131624551, "field \'tvItemTopicContent\'");
		target.tvItemTopicContent = (TextView)finder.castView(view, 2131624551, "field \'tvItemTopicContent\'");
		// userE is stored as a plain View with no cast, so a view of any type with this id is
		// accepted.
		view = finder.findRequiredView(source, 2131624433, "field \'userE\'");
		target.userE = view;
	}

	@Override
	public void reset(T target) {
		// After reset the holder's fields are null, so onBindViewHolder must not run on this
		// holder until inject runs again.
		target.tvItemTopicPraise = null;
		target.tvItemTopicReply = null;
		target.ivItemTopicUserIcon = null;
		target.tvItemTopicUsername = null;
		target.tvItemTopicTime = null;
		target.tvItemTopicContent = null;
		target.userE = null;
	}

}
