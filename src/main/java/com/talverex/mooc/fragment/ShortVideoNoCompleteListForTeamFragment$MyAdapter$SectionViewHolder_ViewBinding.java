/*
 * Binds the single title text view of a category header row and releases it on unbind; a second
 * unbind throws because target is already null.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoNoCompleteListForTeamFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListForTeamFragment.MyAdapter.SectionViewHolder target;

  public ShortVideoNoCompleteListForTeamFragment$MyAdapter$SectionViewHolder_ViewBinding(
      ShortVideoNoCompleteListForTeamFragment.MyAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // The id must resolve to a TextView in the section layout, or binding fails with a message
    // naming textTitle.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListForTeamFragment.MyAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
