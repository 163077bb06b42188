/*
 * Looks up the eight views of one comment row by resource id and stores them into the matching
 * fields of a ShortVideoInfoAdapter.CommentItemViewHolder, then sets those fields back to null in
 * unbind(). The constructor does all the binding. unbind() may run only once: it nulls the target
 * reference first, so a second call throws IllegalStateException.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class ShortVideoInfoAdapter$CommentItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null is the marker that the bindings have already
   * been cleared.
   */
  private ShortVideoInfoAdapter.CommentItemViewHolder target;

  public ShortVideoInfoAdapter$CommentItemViewHolder_ViewBinding(ShortVideoInfoAdapter.CommentItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.tvItemTopicPraise = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_praise, "field 'tvItemTopicPraise'", TextView.class);
    target.tvItemTopicReply = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_reply, "field 'tvItemTopicReply'", TextView.class);
    target.ivItemTopicUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_topic_user_icon, "field 'ivItemTopicUserIcon'", CircleImageView.class);
    target.tvItemTopicUsername = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_username, "field 'tvItemTopicUsername'", TextView.class);
    target.tvItemTopicTime = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_time, "field 'tvItemTopicTime'", TextView.class);
    target.tvItemTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_item_topic_content, "field 'tvItemTopicContent'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    // Stored as a plain View, so no type check or cast is applied to this one.
    target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
  }

  @Override
  public void unbind() {
    ShortVideoInfoAdapter.CommentItemViewHolder target = this.target;
    // Copying to a local and nulling this.target before clearing makes a repeated unbind() fail
    // fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTopicPraise = null;
    target.tvItemTopicReply = null;
    target.ivItemTopicUserIcon = null;
    target.tvItemTopicUsername = null;
    target.tvItemTopicTime = null;
    target.tvItemTopicContent = null;
    target.tvAction = null;
    target.userE = null;
  }
}
