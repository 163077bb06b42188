/*
 * Sets a header holder's image field from the view with id image inside the row, and nulls it
 * again on unbind. A second unbind throws because target is already cleared.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListRecommendFragment$MyAdapter$HeaderViewHolder_ViewBinding
  implements Unbinder
{
  private ShortVideoListRecommendFragment.MyAdapter.HeaderViewHolder target;
  
  @UiThread
  public ShortVideoListRecommendFragment$MyAdapter$HeaderViewHolder_ViewBinding(ShortVideoListRecommendFragment.MyAdapter.HeaderViewHolder target, View source)
  {
    this.target = target;
    
    // The lookup throws, naming the quoted field, if the row has no view with this id or the view
    // is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ShortVideoListRecommendFragment.MyAdapter.HeaderViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.image = null;
  }
}
