/*
 * Attaches a banner view and its page indicator from an inflated header to a header holder; unbind
 * clears both fields and rejects a repeated call.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.talverex.mooc.R;
import com.talverex.mooc.view.SimpleImageBanner;

public class ShortVideoListSubscribeFragment$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShortVideoListSubscribeFragment.MyAdapter.HeaderViewHolder target;

  public ShortVideoListSubscribeFragment$MyAdapter$HeaderViewHolder_ViewBinding(
      ShortVideoListSubscribeFragment.MyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SimpleImageBanner.class);
    // The indicator must resolve to the library's indicator class; a view of another type under
    // this id fails at bind time.
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", FlycoPageIndicaor.class);
  }

  @Override
  public void unbind() {
    ShortVideoListSubscribeFragment.MyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
