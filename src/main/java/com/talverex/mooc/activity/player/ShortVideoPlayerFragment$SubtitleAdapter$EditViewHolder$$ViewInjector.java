/*
 * Finds the three buttons of the inline edit panel by id on the panel view, stores them on the
 * EditViewHolder, and nulls them on reset. The holder's constructor attaches click listeners to
 * these fields right after inject returns, so inject must come first.
 */
package com.talverex.mooc.activity.player;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ShortVideoPlayerFragment$SubtitleAdapter$EditViewHolder$$ViewInjector<T extends ShortVideoPlayerFragment.SubtitleAdapter.EditViewHolder>
		implements Injector<T> {

	@Override
    public void inject(Finder finder, final T target, Object source) {
    target.editZh = finder.findRequiredView(source, 2131624679, "field 'editZh'");
    target.editEn = finder.findRequiredView(source, 2131624677, "field 'editEn'");
    target.editPlay = finder.findRequiredView(source, 2131624678, "field 'editPlay'");
  }

  @Override 
  public void reset(T target) {
    target.editZh = null;
    target.editEn = null;
    target.editPlay = null;
  }
}
