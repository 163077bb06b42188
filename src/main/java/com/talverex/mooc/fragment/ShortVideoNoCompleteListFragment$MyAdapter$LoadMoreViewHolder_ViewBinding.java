/*
 * Fills the title text and the clickable root of the show-all row holder, and clears both on
 * unbind. root is looked up without a type cast because any View will do, while textTitle must be
 * a TextView.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoNoCompleteListFragment$MyAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListFragment.MyAdapter.LoadMoreViewHolder target;

  public ShortVideoNoCompleteListFragment$MyAdapter$LoadMoreViewHolder_ViewBinding(
      ShortVideoNoCompleteListFragment.MyAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListFragment.MyAdapter.LoadMoreViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.root = null;
  }
}
