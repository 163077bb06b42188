/*
 * Finds the fragment's list, its root frame and the empty tip in the inflated layout, assigns them
 * to the fragment's fields, and releases them on unbind; the fragment's onViewCreated relies on
 * recycler and root already being set.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.emptyTip = Utils.findRequiredView(source, R.id.empty_tip, "field 'emptyTip'");
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.root = null;
    target.emptyTip = null;
  }
}
