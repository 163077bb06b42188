/*
 * Binds the header row's endless view pager and its circle indicator onto the header holder,
 * casting each to its declared type, and nulls both on reset. The holder's constructor runs this
 * before it starts its banner loop, which reads viewPager.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class DynamicFragment$MyAdapter$HeaderViewHolder$$ViewInjector<T extends com.talverex.mooc.fragment.DynamicFragment.MyAdapter.HeaderViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624167, "field 'viewPager'");
    target.viewPager = finder.castView(view, 2131624167, "field 'viewPager'");
    view = finder.findRequiredView(source, 2131624503, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, 2131624503, "field 'viewPagerIndicator'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
