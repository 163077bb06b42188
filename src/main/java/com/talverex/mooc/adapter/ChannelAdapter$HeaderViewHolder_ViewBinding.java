/*
 * Wires the header holder's one image view to the inflated item view and later detaches it. The
 * constructor looks the view up by id and stores the holder; unbind clears the field and this
 * binding's own reference.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChannelAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ChannelAdapter.HeaderViewHolder target;

  public ChannelAdapter$HeaderViewHolder_ViewBinding(ChannelAdapter.HeaderViewHolder target,
      View view) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
