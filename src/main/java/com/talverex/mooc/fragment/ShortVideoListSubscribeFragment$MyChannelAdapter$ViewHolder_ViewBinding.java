/*
 * Links a channel icon cell to its holder: the circular icon and the unread marker are found by id
 * when the binding is built, and both are set to null when unbind runs once.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class ShortVideoListSubscribeFragment$MyChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortVideoListSubscribeFragment.MyChannelAdapter.ViewHolder target;

  public ShortVideoListSubscribeFragment$MyChannelAdapter$ViewHolder_ViewBinding(
      ShortVideoListSubscribeFragment.MyChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channel_icon, "field 'channelIcon'", CircleImageView.class);
    // The adapter only shows or hides the unread marker, so it is held as a plain view with no
    // cast.
    target.unread = Utils.findRequiredView(source, R.id.unread, "field 'unread'");
  }

  @Override
  public void unbind() {
    ShortVideoListSubscribeFragment.MyChannelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelIcon = null;
    target.unread = null;
  }
}
