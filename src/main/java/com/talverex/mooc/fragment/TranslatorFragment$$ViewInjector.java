/*
 * Binds a TranslatorFragment's toolbar, root, swipe-refresh layout and recycler view to views
 * found under source, and reset clears those four references again. inject must run after the
 * layout exists, because each lookup is required and fails with an exception naming the field.
 * reset belongs after the views are discarded.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class TranslatorFragment$$ViewInjector<T extends com.talverex.mooc.fragment.TranslatorFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624113, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624113, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624314, "field 'root'");
    target.root = finder.castView(view, 2131624314, "field 'root'");
    view = finder.findRequiredView(source, 2131624169, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624169, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624148, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131624148, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.root = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
