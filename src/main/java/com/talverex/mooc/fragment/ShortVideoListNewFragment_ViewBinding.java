/*
 * Fills root, swipeRefreshLayout, recyclerView and progressBar of ShortVideoListNewFragment by id
 * and type when onCreateView calls ButterKnife.bind, and serves as the Unbinder that fragment
 * keeps. Each lookup fails with the field's name if its view is missing. onDestroyView's unbind
 * nulls all four fields, and a second unbind throws because target is cleared first.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListNewFragment_ViewBinding implements Unbinder {
  private ShortVideoListNewFragment target;

  public ShortVideoListNewFragment_ViewBinding(ShortVideoListNewFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShortVideoListNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
