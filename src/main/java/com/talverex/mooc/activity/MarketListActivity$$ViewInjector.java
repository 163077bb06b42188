/*
 * Binds the market list activity's views: inject looks up each required view in the source, casts
 * it into the matching target field, and sends clicks on the reload view to onReloadClick. reset
 * clears the fields again.
 */
package com.talverex.mooc.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

public class MarketListActivity$$ViewInjector<T extends MarketListActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries a description naming the field or method being bound. That text names
    // the binding in findRequiredView's failure message.
    view = finder.findRequiredView(source, 2131624121, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131624121, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624132, "field 'loadText'");
    target.loadText = finder.castView(view, 2131624132, "field 'loadText'");
    view = finder.findRequiredView(source, 2131624131, "field 'loadMore'");
    target.loadMore = finder.castView(view, 2131624131, "field 'loadMore'");
    view = finder.findRequiredView(source, 2131624130, "field 'load'");
    target.load = finder.castView(view, 2131624130, "field 'load'");
    // The reload view is found but not stored. Its DebouncingOnClickListener forwards clicks to
    // onReloadClick and drops further clicks that arrive in quick succession.
    view = finder.findRequiredView(source, 2131624134, "method 'onReloadClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onReloadClick();
        }
      });
  }

  /**
   * Only the four fields are cleared. The click listener attached in inject stays on the reload
   * view.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.loadText = null;
    target.loadMore = null;
    target.load = null;
  }
}
