/*
 * Connects the views of a comment row to the fields of
 * TranslatorCommentAdapter.CommentItemViewHolder, and later releases them. The constructor looks
 * up nine views by id inside the inflated row and stores them in the holder. unbind clears the
 * same fields, and it can run only once for each instance.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class TranslatorCommentAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  private TranslatorCommentAdapter.CommentItemViewHolder target;

  public TranslatorCommentAdapter$CommentItemViewHolder_ViewBinding(TranslatorCommentAdapter.CommentItemViewHolder target,
      View source) {
    this.target = target;

    // If the layout lacks the id, each lookup throws an exception that names the quoted field. The
    // typed variant also casts the found view to the given class.
    target.tvItemTopicPraise = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_praise, "field 'tvItemTopicPraise'", TextView.class);
    target.tvItemTopicReply = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_reply, "field 'tvItemTopicReply'", TextView.class);
    target.ivItemTopicUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_topic_user_icon, "field 'ivItemTopicUserIcon'", CircleImageView.class);
    target.tvItemTopicUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_username, "field 'tvItemTopicUsername'", TextView.class);
    target.tvItemTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_time, "field 'tvItemTopicTime'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvItemTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_content, "field 'tvItemTopicContent'", TextView.class);
    // These two stay plain View references, since the adapter only changes their visibility.
    target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
    target.solveState = Utils.findRequiredView(source, R.id.iv_solve_state_yes, "field 'solveState'");
  }

  @Override
  public void unbind() {
    TranslatorCommentAdapter.CommentItemViewHolder target = this.target;
    // target is cleared first, so a second call fails here instead of silently clearing the fields
    // again.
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
    target.solveState = null;
  }
}
