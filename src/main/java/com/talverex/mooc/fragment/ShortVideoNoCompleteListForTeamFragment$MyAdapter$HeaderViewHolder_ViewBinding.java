/*
 * Fills the three fields of the group-task header holder (the avatar and two text views) from the
 * inflated header layout, and clears them on unbind. Unbinding is one-shot: once target is
 * cleared, another call throws IllegalStateException.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class ShortVideoNoCompleteListForTeamFragment$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListForTeamFragment.MyAdapter.HeaderViewHolder target;

  public ShortVideoNoCompleteListForTeamFragment$MyAdapter$HeaderViewHolder_ViewBinding(
      ShortVideoNoCompleteListForTeamFragment.MyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView in the layout, since the lookup checks the type as well
    // as the id.
    target.ivItemReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_reply_icon, "field 'ivItemReplyIcon'", CircleImageView.class);
    target.tvItemReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_nickname, "field 'tvItemReplyNickname'", TextView.class);
    target.tvItemReplyFloor = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_floor, "field 'tvItemReplyFloor'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListForTeamFragment.MyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here marks this binding as used.
    this.target = null;

    target.ivItemReplyIcon = null;
    target.tvItemReplyNickname = null;
    target.tvItemReplyFloor = null;
  }
}
