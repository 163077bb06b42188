/*
 * Finds the recycler view, root frame, empty-tip text and swipe-refresh layout in the source view
 * and assigns them to the fragment's fields, and unbind sets all four back to null. The lookups
 * are required, so if a layout lacks any of these ids, or has another view type under one of them,
 * construction throws instead of leaving a field null.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds the views of TranslatorTeamMemberFragment's layout to its @BindView fields.
 */
public class TranslatorTeamMemberFragment_ViewBinding implements Unbinder {
  private TranslatorTeamMemberFragment target;

  public TranslatorTeamMemberFragment_ViewBinding(TranslatorTeamMemberFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", android.support.v7.widget.RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", android.widget.FrameLayout.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", android.widget.TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TranslatorTeamMemberFragment target = this.target;
    // Nulling target before the fields makes a repeated unbind throw here rather than silently
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.root = null;
    target.emptyTip = null;
    target.swipeRefreshLayout = null;
  }
}
