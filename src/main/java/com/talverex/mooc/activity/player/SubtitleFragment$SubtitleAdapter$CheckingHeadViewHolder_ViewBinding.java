/*
 * Binds the six TextViews of the header row shown in checking mode to their holder fields, and
 * nulls them again on unbind. The lookups are scoped to the given item view. The same ids, such as
 * text_tip and btn_give_up, can appear in other header layouts without conflict. A missing or
 * mistyped view throws as soon as the holder is bound.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SubtitleFragment$SubtitleAdapter$CheckingHeadViewHolder_ViewBinding implements Unbinder {
  private SubtitleFragment.SubtitleAdapter.CheckingHeadViewHolder target;

  public SubtitleFragment$SubtitleAdapter$CheckingHeadViewHolder_ViewBinding(
      SubtitleFragment.SubtitleAdapter.CheckingHeadViewHolder target, View source) {
    this.target = target;

    // The btn_give_up id is shared with the translate header, but this lookup only searches this
    // holder's own view.
    target.btnGiveUp = Utils.findRequiredViewAsType(source, R.id.btn_give_up, "field 'btnGiveUp'", TextView.class);
    target.btnClearMark = Utils.findRequiredViewAsType(source, R.id.btn_clear_mark, "field 'btnClearMark'", TextView.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
    target.btnChat = Utils.findRequiredViewAsType(source, R.id.btn_chat, "field 'btnChat'", TextView.class);
    target.btnCheckRecord = Utils.findRequiredViewAsType(source, R.id.btn_check_record, "field 'btnCheckRecord'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment.SubtitleAdapter.CheckingHeadViewHolder target = this.target;
    // Unbinding twice is treated as a caller error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGiveUp = null;
    target.btnClearMark = null;
    target.btnOperate = null;
    target.btnChat = null;
    target.btnCheckRecord = null;
    target.textTip = null;
  }
}
