/*
 * Binds the icon, delete button and text of a search-history row to the fields of its view holder,
 * and clears them on unbind. The constructor looks each view up by ID in the inflated row, and
 * unbind drops the holder reference before the fields.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SearchActivity$MyAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.MyAdapter.HistoryViewHolder target;

  public SearchActivity$MyAdapter$HistoryViewHolder_ViewBinding(
      SearchActivity.MyAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.searchDelete = Utils.findRequiredViewAsType(source, R.id.search_delete, "field 'searchDelete'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity.MyAdapter.HistoryViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.searchDelete = null;
    target.searchText = null;
  }
}
