/*
 * Fills ShortVideoListSubscribeFragment's view fields from a source view when constructed, and
 * unbind clears them again. Each lookup is required, so a missing id or wrong view type fails at
 * bind time instead of later.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

/**
 * Binds ShortVideoListSubscribeFragment's views from fragment_subscribe_video_list. Each view is
 * required.
 */
public class ShortVideoListSubscribeFragment_ViewBinding implements Unbinder {
  private ShortVideoListSubscribeFragment target;

  /**
   * Runs once per inflated view; the five fields can be used only after this returns.
   */
  public ShortVideoListSubscribeFragment_ViewBinding(ShortVideoListSubscribeFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoListSubscribeFragment target = this.target;
    // Unbinding twice is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the fragment does not keep a destroyed layout
    // alive.
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.root = null;
    target.emptyTip = null;
  }
}
