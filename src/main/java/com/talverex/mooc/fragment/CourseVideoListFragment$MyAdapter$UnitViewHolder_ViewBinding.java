/*
 * Binds the unit header row's one TextView to the holder's mText field by view id, and clears that
 * field again on unbind.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseVideoListFragment$MyAdapter$UnitViewHolder_ViewBinding implements Unbinder {
  private CourseVideoListFragment.MyAdapter.UnitViewHolder target;

  public CourseVideoListFragment$MyAdapter$UnitViewHolder_ViewBinding(CourseVideoListFragment.MyAdapter.UnitViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if R.id.section is missing from the row or is not a TextView, so a
    // layout change fails right away rather than on first use.
    target.mText = Utils.findRequiredViewAsType(source, R.id.section, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseVideoListFragment.MyAdapter.UnitViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
