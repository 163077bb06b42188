/*
 * Connects CourseVideoListFragment to its layout: it stores the recycler container, swipe-refresh
 * layout, join button, unit list view and recycler view in the fragment's fields, and routes
 * clicks on the join button and the unit list to onJoinClick and onUnitListClick through
 * debouncing listeners. unbind nulls every field and detaches both listeners; a second unbind
 * throws.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseVideoListFragment_ViewBinding implements Unbinder {
  private CourseVideoListFragment target;

  /**
   * The two clicked views are kept here so unbind can remove their listeners.
   */
  private View joinCourseView;

  private View unitListView;

  public CourseVideoListFragment_ViewBinding(final CourseVideoListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click; castView checks that the view is a Button
    // before storing it.
    view = Utils.findRequiredView(source, R.id.join_course, "field 'joinCourse' and method 'onJoinClick'");
    target.joinCourse = Utils.castView(view, R.id.join_course, "field 'joinCourse'", Button.class);
    joinCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_list, "field 'unitList' and method 'onUnitListClick'");
    // unitList is stored as a plain View, so no cast is needed.
    target.unitList = view;
    unitListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUnitListClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseVideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContainer = null;
    target.swipeRefreshLayout = null;
    target.joinCourse = null;
    target.unitList = null;
    target.recyclerView = null;

    joinCourseView.setOnClickListener(null);
    joinCourseView = null;
    unitListView.setOnClickListener(null);
    unitListView = null;
  }
}
