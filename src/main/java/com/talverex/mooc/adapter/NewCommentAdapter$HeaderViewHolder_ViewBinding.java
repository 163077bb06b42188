/*
 * Finds the header's image view by id in the source view and stores it on the holder. Unbind sets
 * it back to null and throws if it is called a second time, because the first call cleared the
 * target reference.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NewCommentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NewCommentAdapter.HeaderViewHolder target;

  public NewCommentAdapter$HeaderViewHolder_ViewBinding(
      NewCommentAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewCommentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
