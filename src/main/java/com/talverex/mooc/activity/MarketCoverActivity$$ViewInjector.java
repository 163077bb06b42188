/*
 * Binds the market cover screen's views into the activity's recycler list, search box and toolbar
 * fields, and clears them again. inject looks up each view by id in the source and casts it to the
 * field's type. A view that is absent or of the wrong type fails at that point, with an error that
 * quotes the field name. reset sets the same three fields back to null.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.quinny898.library.persistentsearch.SearchBox;

public class MarketCoverActivity$$ViewInjector<T extends MarketCoverActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624160, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, 2131624160, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131624171, "field 'mSearchBox'");
    target.mSearchBox = finder.<SearchBox>castView(view, 2131624171, "field 'mSearchBox'");
    view = finder.findRequiredView(source, 2131624120, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, 2131624120, "field 'toolbar'");
  }

  @Override
  public void reset(T target) {
    target.mRecyclerView = null;
    target.mSearchBox = null;
    target.toolbar = null;
  }
}
