/*
 * Sets the fragment's recycler and container fields from the recycler_view and container views of
 * its layout, failing if either view is absent. It nulls both fields again on unbind, and the
 * ButterKnife bind call in onCreateView reaches this constructor.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketNewOrHotFragment_ViewBinding implements Unbinder {
  private MarketNewOrHotFragment target;

  public MarketNewOrHotFragment_ViewBinding(MarketNewOrHotFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MarketNewOrHotFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.container = null;
  }
}
