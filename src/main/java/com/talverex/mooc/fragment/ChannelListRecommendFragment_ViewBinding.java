/*
 * Connects ChannelListRecommendFragment to its layout: the constructor finds the recycler view,
 * refresh layout, root frame and progress bar by id and assigns them to the fragment's
 * package-visible fields, and unbind clears them again. A view that is missing or of the wrong
 * type makes findRequiredViewAsType throw, naming the field. Calling unbind a second time throws
 * IllegalStateException, since the stored fragment reference is nulled on the first call.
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

public class ChannelListRecommendFragment_ViewBinding implements Unbinder {
  private ChannelListRecommendFragment fragment;

  public ChannelListRecommendFragment_ViewBinding(ChannelListRecommendFragment fragment,
      View source) {
    this.fragment = fragment;
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChannelListRecommendFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.swipeRefreshLayout = null;
    fragment.root = null;
    fragment.progressBar = null;
  }
}
