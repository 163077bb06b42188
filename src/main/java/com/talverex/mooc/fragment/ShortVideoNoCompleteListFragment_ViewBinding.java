/*
 * Fills ShortVideoNoCompleteListFragment's four view fields at construction and clears them in
 * unbind. Every lookup is required, so a layout missing any id fails when binding.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds the views of ShortVideoNoCompleteListFragment's layout to its @BindView fields.
 */
public class ShortVideoNoCompleteListFragment_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListFragment target;

  public ShortVideoNoCompleteListFragment_ViewBinding(ShortVideoNoCompleteListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.view.ViewGroup.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
    // Looked up as a plain View, so no type check is made for emptyTip.
    target.emptyTip = Utils.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListFragment target = this.target;
    // target is nulled on the first unbind, so a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.root = null;
    target.swipeRefreshLayout = null;
    target.emptyTip = null;
  }
}
