/*
 * Binds the title text of TranslatorCommentAdapter.SectionViewHolder from its inflated row and
 * clears it on unbind. A second unbind throws because target is already null.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorCommentAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private TranslatorCommentAdapter.SectionViewHolder target;

  public TranslatorCommentAdapter$SectionViewHolder_ViewBinding(TranslatorCommentAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.text_title is absent from the row or is not a TextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslatorCommentAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
