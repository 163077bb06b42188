/*
 * Binds a SectionViewHolder's textTitle to the text_title view of its row, failing if that view is
 * missing or is not a TextView; unbind clears the field so the holder no longer refers to the
 * view.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorTeamMemberFragment$MyAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private TranslatorTeamMemberFragment.MyAdapter.SectionViewHolder target;

  public TranslatorTeamMemberFragment$MyAdapter$SectionViewHolder_ViewBinding(
      TranslatorTeamMemberFragment.MyAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslatorTeamMemberFragment.MyAdapter.SectionViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
