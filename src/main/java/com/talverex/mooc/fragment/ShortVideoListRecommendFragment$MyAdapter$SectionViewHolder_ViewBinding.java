/*
 * Sets a section holder's title field from the row's title view and clears it on unbind. A
 * repeated unbind throws because the first call nulls target.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListRecommendFragment$MyAdapter$SectionViewHolder_ViewBinding
  implements Unbinder
{
  private ShortVideoListRecommendFragment.MyAdapter.SectionViewHolder target;
  
  @UiThread
  public ShortVideoListRecommendFragment$MyAdapter$SectionViewHolder_ViewBinding(ShortVideoListRecommendFragment.MyAdapter.SectionViewHolder target, View source)
  {
    this.target = target;
    
    // Like the other required lookups, this throws when the row lacks a title view or that view is
    // not a TextView, and the message uses the quoted text.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    ShortVideoListRecommendFragment.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.title = null;
  }
}
