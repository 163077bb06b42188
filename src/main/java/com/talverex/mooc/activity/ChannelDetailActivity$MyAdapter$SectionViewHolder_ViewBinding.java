/*
 * Binds the single title TextView of a SectionViewHolder from its item view and clears it in
 * unbind. Calling unbind a second time throws once the target has been released.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChannelDetailActivity$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ChannelDetailActivity.MyAdapter.SectionViewHolder target;

  public ChannelDetailActivity$MyAdapter$SectionViewHolder_ViewBinding(ChannelDetailActivity.MyAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // A missing title view, or one that is not a TextView, fails here rather than at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
