/*
 * Puts each view of a comment row into its holder field. The constructor finds each view by
 * resource id in the source view, and unbind sets all the fields back to null. The required
 * lookups make a layout that lacks any of these ids fail at construction time, and the quoted
 * field names are passed along for that failure's message.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class NewCommentAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fields; it is null once unbind has run.
   */
  private NewCommentAdapter.CommentItemViewHolder target;

  public NewCommentAdapter$CommentItemViewHolder_ViewBinding(
      NewCommentAdapter.CommentItemViewHolder target, View source) {
    this.target = target;

    target.tvItemTopicPraise = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_praise, "field 'tvItemTopicPraise'", TextView.class);
    target.tvItemTopicReply = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_reply, "field 'tvItemTopicReply'", TextView.class);
    target.ivItemTopicUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_topic_user_icon, "field 'ivItemTopicUserIcon'", CircleImageView.class);
    target.tvItemTopicUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_username, "field 'tvItemTopicUsername'", TextView.class);
    target.tvItemTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_time, "field 'tvItemTopicTime'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvItemTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_content, "field 'tvItemTopicContent'", TextView.class);
    // The badge is fetched as a plain View because the adapter only changes its visibility.
    target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
  }

  @Override
  public void unbind() {
    NewCommentAdapter.CommentItemViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTopicPraise = null;
    target.tvItemTopicReply = null;
    target.ivItemTopicUserIcon = null;
    target.tvItemTopicUsername = null;
    target.tvItemTopicTime = null;
    target.tvAction = null;
    target.tvItemTopicContent = null;
    target.userE = null;
  }
}
