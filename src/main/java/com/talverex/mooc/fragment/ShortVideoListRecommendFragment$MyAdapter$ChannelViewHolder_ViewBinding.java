/*
 * Connects a channel row holder to its inflated row view. The constructor finds the nested list by
 * id and puts a debounced click handler on the see-all control that calls the holder's
 * onSeeAllClick. unbind clears both afterwards.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListRecommendFragment$MyAdapter$ChannelViewHolder_ViewBinding
  implements Unbinder
{
  private ShortVideoListRecommendFragment.MyAdapter.ChannelViewHolder target;
  private View seeAllView;
  
  @UiThread
  public ShortVideoListRecommendFragment$MyAdapter$ChannelViewHolder_ViewBinding(final ShortVideoListRecommendFragment.MyAdapter.ChannelViewHolder target, View source)
  {
    this.target = target;
    
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.see_all_channel, "method 'onSeeAllClick'");
    this.seeAllView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one fast double tap
    // reaches onSeeAllClick only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onSeeAllClick();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ShortVideoListRecommendFragment.MyAdapter.ChannelViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.recyclerView = null;
    
    // Removing the listener releases the anonymous class, which holds the holder as target.
    this.seeAllView.setOnClickListener(null);
    this.seeAllView = null;
  }
}
