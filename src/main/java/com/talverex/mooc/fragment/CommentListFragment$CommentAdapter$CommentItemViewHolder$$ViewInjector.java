/*
 * Binds the row views of a comment list item to the fields that CommentItemViewHolder marks with
 * @InjectView, and clears them again. inject looks up each required view by its resource id in the
 * given source and casts it to the field's type, passing the field name for the error Butterknife
 * raises when a view is missing. reset sets the same seven fields back to null so the holder drops
 * its view references.
 */
package com.talverex.mooc.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CommentListFragment$CommentAdapter$CommentItemViewHolder$$ViewInjector<T extends CommentListFragment.CommentAdapter.CommentItemViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.tvItemTopicPraise = finder.castView(finder.findRequiredView(source, 2131624546, "field 'tvItemTopicPraise'"), 2131624546, "field 'tvItemTopicPraise'");
    target.tvItemTopicReply = finder.castView(finder.findRequiredView(source, 2131624547, "field 'tvItemTopicReply'"), 2131624547, "field 'tvItemTopicReply'");
    target.ivItemTopicUserIcon = finder.castView(finder.findRequiredView(source, 2131624548, "field 'ivItemTopicUserIcon'"), 2131624548, "field 'ivItemTopicUserIcon'");
    target.tvItemTopicUsername = finder.castView(finder.findRequiredView(source, 2131624549, "field 'tvItemTopicUsername'"), 2131624549, "field 'tvItemTopicUsername'");
    target.tvItemTopicTime = finder.castView(finder.findRequiredView(source, 2131624550, "field 'tvItemTopicTime'"), 2131624550, "field 'tvItemTopicTime'");
    target.tvItemTopicContent = finder.castView(finder.findRequiredView(source, 2131624551, "field 'tvItemTopicContent'"), 2131624551, "field 'tvItemTopicContent'");
    // userE is declared as a plain View, so it is looked up without a cast.
    target.userE = finder.findRequiredView(source, 2131624433, "field 'userE'");
  }

  /**
   * Clears exactly the fields that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.tvItemTopicPraise = null;
    target.tvItemTopicReply = null;
    target.ivItemTopicUserIcon = null;
    target.tvItemTopicUsername = null;
    target.tvItemTopicTime = null;
    target.tvItemTopicContent = null;
    target.userE = null;
  }
}
