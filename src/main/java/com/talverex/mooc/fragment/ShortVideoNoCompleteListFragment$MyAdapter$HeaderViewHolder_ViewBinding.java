/*
 * Fills the avatar view and the two text fields of the summary header holder from the header's
 * root view, and nulls them on unbind. The avatar must be a CircleImageView. Each lookup is
 * required, so a missing or mismatched view fails with an exception that names the field.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class ShortVideoNoCompleteListFragment$MyAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListFragment.MyAdapter.HeaderViewHolder target;

  public ShortVideoNoCompleteListFragment$MyAdapter$HeaderViewHolder_ViewBinding(
      ShortVideoNoCompleteListFragment.MyAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.ivItemReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_reply_icon, "field 'ivItemReplyIcon'", CircleImageView.class);
    target.tvItemReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_nickname, "field 'tvItemReplyNickname'", TextView.class);
    target.tvItemReplyFloor = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_floor, "field 'tvItemReplyFloor'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListFragment.MyAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes any further unbind call throw.
    this.target = null;

    target.ivItemReplyIcon = null;
    target.tvItemReplyNickname = null;
    target.tvItemReplyFloor = null;
  }
}
