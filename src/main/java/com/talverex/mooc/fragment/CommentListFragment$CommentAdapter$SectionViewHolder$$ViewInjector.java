/*
 * Binds the single title TextView of a section header holder in the comment list: inject looks it
 * up by resource id and casts it, and reset sets it back to null.
 */
package com.talverex.mooc.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CommentListFragment$CommentAdapter$SectionViewHolder$$ViewInjector<T extends CommentListFragment.CommentAdapter.SectionViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.textTitle = finder.castView(finder.findRequiredView(source, 2131624595, "field 'textTitle'"), 2131624595, "field 'textTitle'");
  }

  @Override public void reset(T target) {
    target.textTitle = null;
  }
}
