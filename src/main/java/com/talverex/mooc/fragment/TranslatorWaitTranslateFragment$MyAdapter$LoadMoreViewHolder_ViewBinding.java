/*
 * Binds the load-all row holder's title text and its clickable root view by id; the root is taken
 * as a plain View with no type check, while the title must be a TextView. Unbind nulls both and
 * throws if called again.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorWaitTranslateFragment$MyAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private TranslatorWaitTranslateFragment.MyAdapter.LoadMoreViewHolder target;

  public TranslatorWaitTranslateFragment$MyAdapter$LoadMoreViewHolder_ViewBinding(TranslatorWaitTranslateFragment.MyAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    TranslatorWaitTranslateFragment.MyAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.root = null;
  }
}
