/*
 * Binds, and later clears, the single title TextView of a section header holder. The lookup is
 * required, so a layout without that id fails when the holder is built, and unbind can run only
 * once.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoNoCompleteListFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListFragment.MyAdapter.SectionViewHolder target;

  public ShortVideoNoCompleteListFragment$MyAdapter$SectionViewHolder_ViewBinding(
      ShortVideoNoCompleteListFragment.MyAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListFragment.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
