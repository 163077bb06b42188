/*
 * Binds the views of one subtitle row to the ViewHolder's fields, which bindHolder then fills for
 * each position, and clears them on reset. The holder's constructor calls inject once per inflated
 * row.
 */
package com.talverex.mooc.activity.player;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ShortVideoPlayerFragment$SubtitleAdapter$ViewHolder$$ViewInjector<T extends ShortVideoPlayerFragment.SubtitleAdapter.ViewHolder>
		implements Injector<T> {

	/**
	 * subtitleZh, subtitleEn, time and auto are cast to their declared TextView and ImageView
	 * types. changed and difficult stay plain View because bindHolder only toggles their
	 * visibility.
	 */
	@Override
    public void inject(Finder finder, final T target, Object source) {
    target.subtitleZh = finder.castView(finder.findRequiredView(source, 2131624602, "field 'subtitleZh'"), 2131624602, "field 'subtitleZh'");
    target.subtitleEn = finder.castView(finder.findRequiredView(source, 2131624601, "field 'subtitleEn'"), 2131624601, "field 'subtitleEn'");
    target.time = finder.castView(finder.findRequiredView(source, 2131624597, "field 'time'"), 2131624597, "field 'time'");
    target.auto = finder.castView(finder.findRequiredView(source, 2131624600, "field 'auto'"), 2131624600, "field 'auto'");
    target.changed = finder.findRequiredView(source, 2131624598, "field 'changed'");
    target.difficult = finder.findRequiredView(source, 2131624599, "field 'difficult'");
  }

  @Override 
  public void reset(T target) {
    target.subtitleZh = null;
    target.subtitleEn = null;
    target.time = null;
    target.auto = null;
    target.changed = null;
    target.difficult = null;
  }
}
