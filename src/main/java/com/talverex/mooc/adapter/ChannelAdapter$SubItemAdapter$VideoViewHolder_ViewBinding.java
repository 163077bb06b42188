/*
 * Attaches the nested video holder's cover image, title text and in-progress marker to views found
 * in the inflated card, and detaches them on unbind. Unbinding works once: the stored holder is
 * nulled first, so a second call throws.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChannelAdapter$SubItemAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.SubItemAdapter.VideoViewHolder target;

  public ChannelAdapter$SubItemAdapter$VideoViewHolder_ViewBinding(
      ChannelAdapter.SubItemAdapter.VideoViewHolder target, View view) {
    this.target = target;

    target.imageCover = Utils.findRequiredViewAsType(view, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(view, R.id.text_name, "field 'textName'", TextView.class);
    // Looked up as a plain View with no cast, because the holder declares this field as View.
    target.layoutMaking = Utils.findRequiredView(view, R.id.layout_making, "field 'layoutMaking'");
  }

  @Override
  public void unbind() {
    ChannelAdapter.SubItemAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.textName = null;
    target.layoutMaking = null;
  }
}
