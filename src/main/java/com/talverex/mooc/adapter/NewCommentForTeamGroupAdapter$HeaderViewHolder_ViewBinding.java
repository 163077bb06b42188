/*
 * Finds the ImageView with ID image inside the banner row and stores it in the HeaderViewHolder.
 * unbind clears that field and the holder reference, and a second unbind throws
 * IllegalStateException because the reference is already null.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NewCommentForTeamGroupAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NewCommentForTeamGroupAdapter.HeaderViewHolder target;

  public NewCommentForTeamGroupAdapter$HeaderViewHolder_ViewBinding(NewCommentForTeamGroupAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewCommentForTeamGroupAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
