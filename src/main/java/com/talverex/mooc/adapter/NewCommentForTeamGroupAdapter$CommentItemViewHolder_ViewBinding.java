/*
 * Connects a CommentItemViewHolder to the views of one inflated comment row. The constructor looks
 * up eight views in source by resource ID and stores them in the holder's fields, and unbind
 * clears those fields and drops the holder. unbind works once, after construction; a second call
 * throws.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class NewCommentForTeamGroupAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private NewCommentForTeamGroupAdapter.CommentItemViewHolder target;

  public NewCommentForTeamGroupAdapter$CommentItemViewHolder_ViewBinding(NewCommentForTeamGroupAdapter.CommentItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find the view, and the view must be of the given class, or it fails with an
    // exception carrying the quoted field description.
    target.tvItemTopicPraise = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_praise, "field 'tvItemTopicPraise'", TextView.class);
    target.tvItemTopicReply = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_reply, "field 'tvItemTopicReply'", TextView.class);
    target.ivItemTopicUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_topic_user_icon, "field 'ivItemTopicUserIcon'", CircleImageView.class);
    target.tvItemTopicUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_username, "field 'tvItemTopicUsername'", TextView.class);
    target.tvItemTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_time, "field 'tvItemTopicTime'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvItemTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_content, "field 'tvItemTopicContent'", TextView.class);
    // This is the only view taken as a plain View, so it gets no type check.
    target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
  }

  @Override
  public void unbind() {
    NewCommentForTeamGroupAdapter.CommentItemViewHolder target = this.target;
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
