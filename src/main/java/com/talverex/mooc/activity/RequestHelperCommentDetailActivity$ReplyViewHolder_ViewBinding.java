/*
 * Connects ReplyViewHolder's fields to the views of one reply row, in ButterKnife style. The
 * constructor resolves each id inside the source view and writes it to the holder. unbind() nulls
 * the same fields so the holder stops referencing the views. The binding is single-use: unbinding
 * twice throws.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class RequestHelperCommentDetailActivity$ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Null after unbind, which is how a repeated unbind is detected.
   */
  private com.talverex.mooc.activity.RequestHelperCommentDetailActivity.ReplyViewHolder target;

  public RequestHelperCommentDetailActivity$ReplyViewHolder_ViewBinding(RequestHelperCommentDetailActivity.ReplyViewHolder target,
      View source) {
    this.target = target;

    target.ivItemReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_reply_icon, "field 'ivItemReplyIcon'", CircleImageView.class);
    target.tvItemReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_nickname, "field 'tvItemReplyNickname'", TextView.class);
    target.tvItemReplyFloor = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_floor, "field 'tvItemReplyFloor'", TextView.class);
    target.tvItemReplyItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_item_time, "field 'tvItemReplyItemTime'", TextView.class);
    target.tvItemReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_content, "field 'tvItemReplyContent'", TextView.class);
    // userE and buttonSelectDivider are looked up as plain View without a type check. The other
    // fields require the stated class.
    target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
    target.buttonSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'buttonSelect'", TextView.class);
    target.buttonSelectDivider = Utils.findRequiredView(source, R.id.text_select_divider, "field 'buttonSelectDivider'");
  }

  @Override
  public void unbind() {
    RequestHelperCommentDetailActivity.ReplyViewHolder target = this.target;
    // A repeated call fails here rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemReplyIcon = null;
    target.tvItemReplyNickname = null;
    target.tvItemReplyFloor = null;
    target.tvItemReplyItemTime = null;
    target.tvItemReplyContent = null;
    target.userE = null;
    target.buttonSelect = null;
    target.buttonSelectDivider = null;
  }
}
