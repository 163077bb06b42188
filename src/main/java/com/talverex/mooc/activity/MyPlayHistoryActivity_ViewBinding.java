/*
 * Connects the activity's recycler, swipe-refresh layout and empty-tip views to its fields by id,
 * and clears them on unbind. Each lookup casts the view to the field's type. unbind nulls the
 * stored target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.talverex.mooc.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyPlayHistoryActivity_ViewBinding implements Unbinder {
  private MyPlayHistoryActivity target;

  public MyPlayHistoryActivity_ViewBinding(MyPlayHistoryActivity target, View source) {
    this.target = target;

    // A missing id in the activity layout fails here, reported with the quoted field description.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPlayHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swipeRefreshLayout = null;
    target.emptyTip = null;
  }
}
