/*
 * Binds the header holder's banner view and page indicator to children of its item view by id,
 * failing at construction if either is missing or of another class. Unbind clears both fields and
 * the binding's own target, and a second call throws, so each binding can be undone only once.
 */
package com.talverex.mooc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.talverex.mooc.R;
import com.talverex.mooc.view.SimpleImageBanner;

public class TranslatorWaitTranslateFragment$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TranslatorWaitTranslateFragment.MyAdapter.HeaderViewHolder target;

  public TranslatorWaitTranslateFragment$MyAdapter$HeaderViewHolder_ViewBinding(TranslatorWaitTranslateFragment.MyAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", SimpleImageBanner.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'", FlycoPageIndicaor.class);
  }

  @Override
  public void unbind() {
    TranslatorWaitTranslateFragment.MyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPagerIndicator = null;
  }
}
