/*
 * Binds the translate-mode header's four buttons and tip text to its holder and nulls them on
 * unbind. The lookups are required and typed as TextView, so a missing id or a different view
 * class throws when the row is bound.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SubtitleFragment$SubtitleAdapter$TranslateHeadViewHolder_ViewBinding implements Unbinder {
  private SubtitleFragment.SubtitleAdapter.TranslateHeadViewHolder target;

  public SubtitleFragment$SubtitleAdapter$TranslateHeadViewHolder_ViewBinding(
      SubtitleFragment.SubtitleAdapter.TranslateHeadViewHolder target, View source) {
    this.target = target;

    target.btnJumpToEnd = Utils.findRequiredViewAsType(source, R.id.btn_jump_to_end, "field 'btnJumpToEnd'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    // The same btn_give_up id is used by the checking header, and the lookup here is limited to
    // this row's view.
    target.btnGiveUp = Utils.findRequiredViewAsType(source, R.id.btn_give_up, "field 'btnGiveUp'", TextView.class);
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btnHistory'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment.SubtitleAdapter.TranslateHeadViewHolder target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind throw immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnJumpToEnd = null;
    target.btnCommit = null;
    target.btnGiveUp = null;
    target.btnHistory = null;
    target.textTip = null;
  }
}
