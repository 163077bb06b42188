/*
 * Connects a CourseHeaderViewHolder to the views in its item layout with Butter Knife. The
 * constructor looks up each required view by id, stores it on the holder, and hooks the two border
 * views to the holder's click methods. unbind reverses this once: it clears the holder's fields
 * and detaches the listeners.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseDataFragment$MyAdapter$CourseHeaderViewHolder_ViewBinding implements Unbinder {
  private CourseDataFragment.MyAdapter.CourseHeaderViewHolder target;

  /**
   * Kept beside the holder's own field so unbind can still reach the view and detach its listener
   * after the holder's reference is cleared.
   */
  private View border1View;

  private View border2View;

  public CourseDataFragment$MyAdapter$CourseHeaderViewHolder_ViewBinding(
      final CourseDataFragment.MyAdapter.CourseHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description text names the field and the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.layout_border_1, "field 'border1' and method 'onBorder1Click'");
    target.border1 = view;
    border1View = view;
    // The debouncing listener collapses rapid repeat clicks before it calls the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBorder1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_border_2, "field 'border2' and method 'onBorder2Click'");
    target.border2 = view;
    border2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBorder2Click();
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDataFragment.MyAdapter.CourseHeaderViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.border1 = null;
    target.border2 = null;
    target.banner = null;
    target.image1 = null;
    target.image2 = null;
    target.text1 = null;
    target.text2 = null;

    border1View.setOnClickListener(null);
    border1View = null;
    border2View.setOnClickListener(null);
    border2View = null;
  }
}
