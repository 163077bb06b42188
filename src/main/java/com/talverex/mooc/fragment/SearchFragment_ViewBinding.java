/*
 * Binds the fragment's list view and empty-tip view from the inflated fragment layout, and clears
 * both once on unbind. ButterKnife.bind(this, view) in onCreateView creates this binding. A layout
 * missing either id, or holding a view of another class under it, makes that call throw.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // emptyTip must be a FrameLayout, matching the field's declared type.
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // The null target marks a binding that was already cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTip = null;
  }
}
