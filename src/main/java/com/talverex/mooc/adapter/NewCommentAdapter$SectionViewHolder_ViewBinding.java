/*
 * Stores the section title TextView, found by id in the source view, on the holder. Unbind clears
 * it and throws IllegalStateException if the bindings were already cleared.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class NewCommentAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private NewCommentAdapter.SectionViewHolder target;

  public NewCommentAdapter$SectionViewHolder_ViewBinding(
      NewCommentAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // This is a required lookup, so a layout without text_title fails here.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewCommentAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
