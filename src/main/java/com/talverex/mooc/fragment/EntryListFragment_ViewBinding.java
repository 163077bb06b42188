/*
 * Connects EntryListFragment to its layout: the constructor looks up six required views, stores
 * them in the fragment's fields and routes clicks on add to onAddClick. unbind nulls those fields,
 * removes the click listener and may run only once.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class EntryListFragment_ViewBinding implements Unbinder {
  private EntryListFragment target;

  /**
   * Kept apart from target.add so unbind can still detach the listener after the fragment's fields
   * are nulled.
   */
  private View viewAdd;

  public EntryListFragment_ViewBinding(final EntryListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onAddClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", Button.class);
    viewAdd = view;
    // The debouncing listener ignores a click arriving before the previous one has been handled,
    // so a fast double tap doesn't open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", LinearLayout.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EntryListFragment target = this.target;
    // A second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
    target.emptyTip = null;
    target.editSearch = null;
    target.layoutSearch = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
