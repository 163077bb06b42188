/*
 * Connects the empty-state holder's joinedEmpty field to the R.id.joined_empty RelativeLayout
 * found in the row view, and clears it again on unbind.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyCourseFragment$MyAdapter$JoinedEmptyViewHolder_ViewBinding implements Unbinder {
  private MyCourseFragment.MyAdapter.JoinedEmptyViewHolder target;

  public MyCourseFragment$MyAdapter$JoinedEmptyViewHolder_ViewBinding(MyCourseFragment.MyAdapter.JoinedEmptyViewHolder target,
      View source) {
    this.target = target;

    target.joinedEmpty = Utils.findRequiredViewAsType(source, R.id.joined_empty, "field 'joinedEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment.MyAdapter.JoinedEmptyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinedEmpty = null;
  }
}
