/*
 * Binds the fragment's toolbar, load view, root, swipe-refresh layout and list onto its fields,
 * and clears them again. inject looks each view up with findRequiredView, which carries the
 * field's name for its failure message, then casts it to the field's declared type. reset sets all
 * five to null so the fragment keeps no view references once its view is gone.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class DynamicFragment$$ViewInjector<T extends com.talverex.mooc.fragment.DynamicFragment> implements Injector<T> {
  /**
   * Runs through ButterKnife.inject in onCreateView, before onViewCreated reads any of these
   * fields.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624120, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624120, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624130, "field 'load'");
    target.load = finder.castView(view, 2131624130, "field 'load'");
    view = finder.findRequiredView(source, 2131624273, "field 'root'");
    target.root = finder.castView(view, 2131624273, "field 'root'");
    view = finder.findRequiredView(source, 2131624121, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131624121, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624160, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131624160, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.load = null;
    target.root = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
