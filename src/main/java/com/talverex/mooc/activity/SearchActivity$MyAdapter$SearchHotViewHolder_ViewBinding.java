/*
 * Binds the container that holds the hot-keyword rows to its view holder field, and clears it on
 * unbind.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchActivity$MyAdapter$SearchHotViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.MyAdapter.SearchHotViewHolder target;

  public SearchActivity$MyAdapter$SearchHotViewHolder_ViewBinding(
      SearchActivity.MyAdapter.SearchHotViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this ID or it is not a ViewGroup, with the string naming
    // the field in the message.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SearchActivity.MyAdapter.SearchHotViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
  }
}
