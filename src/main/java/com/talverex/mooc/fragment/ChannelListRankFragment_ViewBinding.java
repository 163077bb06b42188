/*
 * Connects ChannelListRankFragment to its inflated layout: the constructor looks up the four views
 * by id and writes them into the fragment's package-visible fields, and unbind sets those fields
 * back to null. findRequiredViewAsType throws with the quoted field name if a view is missing or
 * of another type. unbind works once; a second call throws IllegalStateException because the
 * fragment reference is already cleared.
 */
package com.talverex.mooc.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChannelListRankFragment_ViewBinding implements Unbinder {
  private ChannelListRankFragment fragment;

  public ChannelListRankFragment_ViewBinding(ChannelListRankFragment fragment, View source) {
    this.fragment = fragment;
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChannelListRankFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.swipeRefreshLayout = null;
    fragment.root = null;
    fragment.progressBar = null;
  }
}
