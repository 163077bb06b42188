/*
 * Binds the avatar, nickname, floor, time and content views plus the badge view of a
 * CommentDetailActivity.ReplyViewHolder from one reply row, and nulls them again on unbind. Like
 * the header binding, it does one required lookup per field at construction.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class CommentDetailActivity$ReplyViewHolder_ViewBinding implements Unbinder {
    private CommentDetailActivity.ReplyViewHolder target;

    public CommentDetailActivity$ReplyViewHolder_ViewBinding(CommentDetailActivity.ReplyViewHolder target, View source) {
        this.target = target;

        // Throws at construction if the row layout lacks this id or the view is not a
        // CircleImageView.
        target.ivItemReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_reply_icon, "field 'ivItemReplyIcon'", CircleImageView.class);
        target.tvItemReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_nickname, "field 'tvItemReplyNickname'", TextView.class);
        target.tvItemReplyFloor = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_floor, "field 'tvItemReplyFloor'", TextView.class);
        target.tvItemReplyItemTime = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_item_time, "field 'tvItemReplyItemTime'", TextView.class);
        target.tvItemReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_item_reply_content, "field 'tvItemReplyContent'", TextView.class);
        target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
    }

    @Override
    public void unbind() {
        CommentDetailActivity.ReplyViewHolder target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemReplyIcon = null;
        target.tvItemReplyNickname = null;
        target.tvItemReplyFloor = null;
        target.tvItemReplyItemTime = null;
        target.tvItemReplyContent = null;
        target.userE = null;
    }
}
