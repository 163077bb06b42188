/*
 * Binds the subtitle fragment's list, fast scroller, empty-state layout and root frame to its
 * fields, and clears them on unbind. All four are required. The empty-state view is not cast,
 * while the others must match their declared classes.
 */
package com.talverex.mooc.activity.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.FastScroller;

public class SubtitleFragment_ViewBinding implements Unbinder {
  private SubtitleFragment target;

  public SubtitleFragment_ViewBinding(SubtitleFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.mFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'mFastScroller'", FastScroller.class);
    // The empty-state layout is fetched without a type check, so any view class with this id is
    // accepted.
    target.mNoSubtitleLayout = Utils.findRequiredView(source, R.id.layout_no_subtitle, "field 'mNoSubtitleLayout'");
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment target = this.target;
    // Calling unbind again after the fields are cleared throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mFastScroller = null;
    target.mNoSubtitleLayout = null;
    target.root = null;
  }
}
