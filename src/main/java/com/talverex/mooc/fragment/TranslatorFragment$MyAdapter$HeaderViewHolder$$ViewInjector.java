/*
 * Binds the header holder's view pager and its indicator by id within source, casting each to its
 * field's type, and reset clears both.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TranslatorFragment$MyAdapter$HeaderViewHolder$$ViewInjector<T extends TranslatorFragment.MyAdapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624157, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131624157, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131624694, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, 2131624694, "field 'viewPagerIndicator'");
  }

  /**
   * Both fields are nulled together, so neither is left pointing at a detached header.
   */
  @Override public void reset(T target) {
    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
