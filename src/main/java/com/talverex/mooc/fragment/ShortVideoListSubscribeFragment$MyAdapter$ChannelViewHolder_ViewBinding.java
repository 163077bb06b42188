/*
 * Connects a channel-row holder to its inflated row. The constructor looks up the nested list and
 * the see-all control, routes clicks on that control to the holder's onSeeAllClick, and unbind
 * releases both. A missing view in the row raises an exception at bind time.
 */
package com.talverex.mooc.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListSubscribeFragment$MyAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private ShortVideoListSubscribeFragment.MyAdapter.ChannelViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View seeAllView;

  public ShortVideoListSubscribeFragment$MyAdapter$ChannelViewHolder_ViewBinding(
      final ShortVideoListSubscribeFragment.MyAdapter.ChannelViewHolder target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.see_all_channel, "method 'onSeeAllClick'");
    seeAllView = view;
    // The debouncing listener collapses rapid repeated taps, so a burst of clicks starts the
    // subscription screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShortVideoListSubscribeFragment.MyAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    seeAllView.setOnClickListener(null);
    seeAllView = null;
  }
}
