/*
 * Binds the views of one comment row to the fields of a CommentItemViewHolder when constructed
 * with the row's root view, and clears those fields again on unbind. The constructor looks up each
 * view by id in the source view and assigns it to the holder. unbind can run once only; after that
 * the target reference is null and a second call throws.
 */
package com.talverex.mooc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class MyReplyCommentFragment$MyAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private MyReplyCommentFragment.MyAdapter.CommentItemViewHolder target;

  @UiThread
  public MyReplyCommentFragment$MyAdapter$CommentItemViewHolder_ViewBinding(MyReplyCommentFragment.MyAdapter.CommentItemViewHolder target,
                                                                            View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the row layout or the view is of another type; the quoted name is used only in that message.
    target.tvItemTopicPraise = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_praise, "field 'tvItemTopicPraise'", TextView.class);
    target.tvItemTopicReply = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_reply, "field 'tvItemTopicReply'", TextView.class);
    target.ivItemTopicUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_topic_user_icon, "field 'ivItemTopicUserIcon'", CircleImageView.class);
    target.tvItemTopicUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_username, "field 'tvItemTopicUsername'", TextView.class);
    target.tvItemTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_time, "field 'tvItemTopicTime'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvItemTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_content, "field 'tvItemTopicContent'", TextView.class);
    // These three are bound as plain View fields with no type check; the adapter only changes
    // their visibility.
    target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
    target.itemTopicPraiseDiscuss = Utils.findRequiredView(source, R.id.ll_item_topic_praise_discuss, "field 'itemTopicPraiseDiscuss'");
    target.solveState = Utils.findRequiredView(source, R.id.iv_solve_state_yes, "field 'solveState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReplyCommentFragment.MyAdapter.CommentItemViewHolder target = this.target;
    // Because target is nulled right after this check, a repeated unbind throws here instead of
    // clearing an already released holder.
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
    target.itemTopicPraiseDiscuss = null;
    target.solveState = null;
  }
}
