/*
 * Fills the team fragment's four view fields at construction and clears them in unbind. Each
 * lookup is required, so a missing id fails immediately.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds the views of ShortVideoNoCompleteListForTeamFragment's layout to its @BindView fields.
 */
public class ShortVideoNoCompleteListForTeamFragment_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListForTeamFragment target;

  public ShortVideoNoCompleteListForTeamFragment_ViewBinding(ShortVideoNoCompleteListForTeamFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.view.ViewGroup.class);
    // emptyTip is found as a plain View with no type cast, unlike the other three.
    target.emptyTip = Utils.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListForTeamFragment target = this.target;
    // The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all four fields lets the old views be released after the fragment's view is
    // destroyed.
    target.recyclerView = null;
    target.root = null;
    target.emptyTip = null;
    target.swipeRefreshLayout = null;
  }
}
