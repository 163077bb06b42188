/*
 * Finds a channel slot's circular icon and unread marker inside its row view, stores them on the
 * holder, and clears both on unbind. Both fields must be set before bindHolder runs, because every
 * bind changes the marker's visibility and the icon's image.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class ShortVideoListRecommendFragment$MyChannelAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private ShortVideoListRecommendFragment.MyChannelAdapter.ViewHolder target;
  
  @UiThread
  public ShortVideoListRecommendFragment$MyChannelAdapter$ViewHolder_ViewBinding(ShortVideoListRecommendFragment.MyChannelAdapter.ViewHolder target, View source)
  {
    this.target = target;
    
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channel_icon, "field 'channelIcon'", CircleImageView.class);
    // unread is fetched as a plain View because only its visibility is ever changed.
    target.unread = Utils.findRequiredView(source, R.id.unread, "field 'unread'");
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ShortVideoListRecommendFragment.MyChannelAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.channelIcon = null;
    target.unread = null;
  }
}
