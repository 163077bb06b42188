/*
 * Fills each view field of a CommentDetailActivity.HeaderViewHolder from its header item view,
 * then clears those fields again on unbind. All lookups happen at once in the constructor, so the
 * holder's fields can be used as soon as binding returns. unbind is the only other step and may
 * run only once.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class CommentDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private CommentDetailActivity.HeaderViewHolder target;

    public CommentDetailActivity$HeaderViewHolder_ViewBinding(CommentDetailActivity.HeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup searches the source tree for the id and casts the view to the given class. A
        // missing view or a wrong type makes it throw, and the quoted field name goes into the
        // error. A layout change that drops one of these ids therefore fails here, when the holder
        // is built.
        target.tvReplyIsPraise = Utils.findRequiredViewAsType(source, R.id.tv_reply_is_praise, "field 'tvReplyIsPraise'", ImageView.class);
        target.tvReplyPraise = Utils.findRequiredViewAsType(source, R.id.tv_reply_praise, "field 'tvReplyPraise'", TextView.class);
        target.llReplyPraise = Utils.findRequiredViewAsType(source, R.id.ll_reply_praise, "field 'llReplyPraise'", LinearLayout.class);
        target.llReplyOwner = Utils.findRequiredViewAsType(source, R.id.ll_reply_owner, "field 'llReplyOwner'", LinearLayout.class);
        target.ivReplyUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_reply_user_icon, "field 'ivReplyUserIcon'", CircleImageView.class);
        target.tvReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_reply_nickname, "field 'tvReplyNickname'", TextView.class);
        target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
        target.rlReplyTopicLayout = Utils.findRequiredViewAsType(source, R.id.rl_reply_topic_layout, "field 'rlReplyTopicLayout'", LinearLayout.class);
        target.rlReplyUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_reply_user_info, "field 'rlReplyUserInfo'", RelativeLayout.class);
        target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", ImageView.class);
        target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
        // These three fields are plain View, so only the view's presence is checked and no cast is
        // made.
        target.ivClip = Utils.findRequiredView(source, R.id.iv_clip, "field 'ivClip'");
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.userE = Utils.findRequiredView(source, R.id.user_e, "field 'userE'");
    }

    @Override
    public void unbind() {
        CommentDetailActivity.HeaderViewHolder target = this.target;
        // Guards against a second unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view reference the constructor set is dropped, so the holder keeps no views once
        // unbound.
        target.tvReplyIsPraise = null;
        target.tvReplyPraise = null;
        target.llReplyPraise = null;
        target.llReplyOwner = null;
        target.ivReplyUserIcon = null;
        target.tvReplyNickname = null;
        target.tvReplyTime = null;
        target.tvReplyContent = null;
        target.rlReplyTopicLayout = null;
        target.rlReplyUserInfo = null;
        target.videoImg = null;
        target.videoName = null;
        target.ivClip = null;
        target.bottom = null;
        target.userE = null;
    }
}
