/*
 * Binds the single banner image of TranslatorCommentAdapter.HeaderViewHolder from its inflated row
 * and clears it again on unbind. A second unbind throws.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorCommentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private TranslatorCommentAdapter.HeaderViewHolder target;

  public TranslatorCommentAdapter$HeaderViewHolder_ViewBinding(TranslatorCommentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    TranslatorCommentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
