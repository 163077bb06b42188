/*
 * Connects a CourseViewHolder to its layout. The constructor finds the icon, the name, the "more"
 * label and the nested horizontal list by id, type-checks each one and stores it on the holder.
 * unbind clears them all and fails if called twice.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseDataFragment$MyAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseDataFragment.MyAdapter.CourseViewHolder target;

  public CourseDataFragment$MyAdapter$CourseViewHolder_ViewBinding(
      CourseDataFragment.MyAdapter.CourseViewHolder target, View source) {
    this.target = target;

    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.platform_icon, "field 'platformIcon'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // This nested list is the one onBindViewHolder later fills with a per-row SubItemAdapter.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.sub_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseDataFragment.MyAdapter.CourseViewHolder target = this.target;
    // Guard against a double unbind; target is nulled just below, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platformIcon = null;
    target.courseName = null;
    target.more = null;
    target.recycler = null;
  }
}
