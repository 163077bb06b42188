/*
 * Fills the fragment's four view fields from its inflated layout by id and nulls them on unbind.
 * Each lookup is required, so a layout that lacks an id or has a view of the wrong class fails at
 * bind time, not later in onViewCreated. A second unbind throws because the first call clears
 * target.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListRecommendFragment_ViewBinding
  implements Unbinder
{
  private ShortVideoListRecommendFragment target;
  
  @UiThread
  public ShortVideoListRecommendFragment_ViewBinding(ShortVideoListRecommendFragment target, View source)
  {
    this.target = target;
    
    // root is the container into which the fragment's LoadingHelper places its loading and error
    // layouts.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ShortVideoListRecommendFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.root = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
