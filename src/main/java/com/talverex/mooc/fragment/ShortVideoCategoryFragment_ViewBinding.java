/*
 * Connects ShortVideoCategoryFragment's annotated view fields to views in its inflated layout. The
 * constructor looks up recycler, container and swipeRefreshLayout by id and type, and
 * findRequiredViewAsType throws, naming the field, if a view is missing or of the wrong type.
 * unbind works once: it clears target first, so a second call throws, then nulls the three fields.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoCategoryFragment_ViewBinding implements Unbinder {
  private ShortVideoCategoryFragment target;

  public ShortVideoCategoryFragment_ViewBinding(ShortVideoCategoryFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShortVideoCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.container = null;
    target.swipeRefreshLayout = null;
  }
}
