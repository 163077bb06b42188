/*
 * Binds the load-more row's label and its clickable root view to the holder, and releases both on
 * unbind, which may run only once.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoNoCompleteListForTeamFragment$MyAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListForTeamFragment.MyAdapter.LoadMoreViewHolder target;

  public ShortVideoNoCompleteListForTeamFragment$MyAdapter$LoadMoreViewHolder_ViewBinding(
      ShortVideoNoCompleteListForTeamFragment.MyAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // root is looked up without a type check, so any view with this id is accepted;
    // onBindViewHolder attaches the expand click to it.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListForTeamFragment.MyAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.root = null;
  }
}
