/*
 * Connects an AdViewHolder to its layout. The constructor finds the required view with id image
 * and stores it in the holder's imageView field, failing at once if that view is absent. unbind
 * clears the field, and a second call throws because target is already null.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ChannelDetailActivity$MyAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private ChannelDetailActivity.MyAdapter.AdViewHolder target;

  public ChannelDetailActivity$MyAdapter$AdViewHolder_ViewBinding(ChannelDetailActivity.MyAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity.MyAdapter.AdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
