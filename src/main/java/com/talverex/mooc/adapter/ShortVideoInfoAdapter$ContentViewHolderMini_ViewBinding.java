/*
 * Binds the cover image and the name text of one recommended-video row into a
 * ShortVideoInfoAdapter.ContentViewHolderMini, and nulls both fields in unbind(). A second
 * unbind() throws IllegalStateException because the target reference is already null.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoInfoAdapter$ContentViewHolderMini_ViewBinding implements Unbinder {
  private ShortVideoInfoAdapter.ContentViewHolderMini target;

  public ShortVideoInfoAdapter$ContentViewHolderMini_ViewBinding(ShortVideoInfoAdapter.ContentViewHolderMini target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so a layout change
    // surfaces when the holder is created.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.miniTextName = Utils.findRequiredViewAsType(source, R.id.mini_text_name, "field 'miniTextName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoInfoAdapter.ContentViewHolderMini target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.miniTextName = null;
  }
}
