/*
 * Wires a CursorViewHolder to its tab row layout. Three text views are looked up by id, and the
 * tab_select view gets a click listener that forwards to the holder's onTabSelectClick. The
 * clicked view is kept in a field because unbind must detach that listener as well as null the
 * text fields.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChannelDetailActivity$MyAdapter$CursorViewHolder_ViewBinding implements Unbinder {
  private ChannelDetailActivity.MyAdapter.CursorViewHolder target;

  private View tabSelectView;

  public ChannelDetailActivity$MyAdapter$CursorViewHolder_ViewBinding(final ChannelDetailActivity.MyAdapter.CursorViewHolder target, View source) {
    this.target = target;

    View view;
    target.tabVideo = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'tabVideo'", TextView.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description names the method rather than a field, so a missing tab_select view reports
    // the click binding that failed.
    view = Utils.findRequiredView(source, R.id.tab_select, "method 'onTabSelectClick'");
    tabSelectView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap toggles the tab once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabSelectClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelDetailActivity.MyAdapter.CursorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabVideo = null;
    target.tabCourse = null;
    target.title = null;

    // Detaching the listener stops later clicks from calling into a holder that is no longer
    // bound.
    tabSelectView.setOnClickListener(null);
    tabSelectView = null;
  }
}
