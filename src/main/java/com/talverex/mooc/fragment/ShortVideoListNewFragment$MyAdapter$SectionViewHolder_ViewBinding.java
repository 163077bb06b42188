/*
 * Fills the section header holder's title TextView when the SectionViewHolder constructor calls
 * ButterKnife.bind, failing with the field's name if the row layout lacks that id. unbind forgets
 * the holder, throws if called again, and clears title.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoListNewFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ShortVideoListNewFragment.MyAdapter.SectionViewHolder target;

  public ShortVideoListNewFragment$MyAdapter$SectionViewHolder_ViewBinding(ShortVideoListNewFragment.MyAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoListNewFragment.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
