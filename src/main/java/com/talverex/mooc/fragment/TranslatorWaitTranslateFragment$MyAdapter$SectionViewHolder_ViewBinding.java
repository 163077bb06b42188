/*
 * Binds the section title holder's single TextView by id, throwing at construction if the layout
 * lacks it or it has another class; unbind clears it and throws on any later call, because the
 * target reference is already gone.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorWaitTranslateFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private TranslatorWaitTranslateFragment.MyAdapter.SectionViewHolder target;

  public TranslatorWaitTranslateFragment$MyAdapter$SectionViewHolder_ViewBinding(TranslatorWaitTranslateFragment.MyAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslatorWaitTranslateFragment.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
