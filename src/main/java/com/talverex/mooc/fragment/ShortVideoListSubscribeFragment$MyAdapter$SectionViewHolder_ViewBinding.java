/*
 * Attaches a single title text view from an inflated section item to a section holder and releases
 * it on unbind.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListSubscribeFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ShortVideoListSubscribeFragment.MyAdapter.SectionViewHolder target;

  public ShortVideoListSubscribeFragment$MyAdapter$SectionViewHolder_ViewBinding(
      ShortVideoListSubscribeFragment.MyAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoListSubscribeFragment.MyAdapter.SectionViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw, so a double release is reported rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
