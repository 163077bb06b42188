/*
 * Connects a preview holder's imageView field to the ImageView with id imageView inside the
 * holder's item view, and clears it again on unbind. The ButterKnife.bind call in the holder's
 * constructor reaches the constructor here.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketDetailFragment$PreviewImageViewHolder_ViewBinding implements Unbinder {
  private MarketDetailFragment.PreviewImageViewHolder target;

  public MarketDetailFragment$PreviewImageViewHolder_ViewBinding(MarketDetailFragment.PreviewImageViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketDetailFragment.PreviewImageViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
