/*
 * Fills the fifteen view fields of a ContentViewHolderMini from one item view and empties them
 * again in unbind. Every lookup is required, so the source view must contain each listed id.
 * Construction fails on the first absent or wrongly typed view. unbind nulls the same fields in
 * the same order and refuses to run twice.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class ChannelDetailActivity$MyAdapter$ContentViewHolderMini_ViewBinding implements Unbinder {
  private ChannelDetailActivity.MyAdapter.ContentViewHolderMini target;

  public ChannelDetailActivity$MyAdapter$ContentViewHolderMini_ViewBinding(ChannelDetailActivity.MyAdapter.ContentViewHolderMini target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.platform = Utils.findRequiredViewAsType(source, R.id.platform, "field 'platform'", ImageView.class);
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.textAddition = Utils.findRequiredViewAsType(source, R.id.text_addition, "field 'textAddition'", TextView.class);
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
    // The three avatar slots are checked against the project's CircleImageView type, so a layout
    // that uses another image class fails here.
    target.user1 = Utils.findRequiredViewAsType(source, R.id.user_1, "field 'user1'", CircleImageView.class);
    target.user2 = Utils.findRequiredViewAsType(source, R.id.user_2, "field 'user2'", CircleImageView.class);
    target.user3 = Utils.findRequiredViewAsType(source, R.id.user_3, "field 'user3'", CircleImageView.class);
    // userE1 to userE3 and userL1 to userL3 are fetched with no type check and stored as plain
    // View.
    target.userE1 = Utils.findRequiredView(source, R.id.user_e_1, "field 'userE1'");
    target.userE2 = Utils.findRequiredView(source, R.id.user_e_2, "field 'userE2'");
    target.userE3 = Utils.findRequiredView(source, R.id.user_e_3, "field 'userE3'");
    target.userL1 = Utils.findRequiredView(source, R.id.user_layout_1, "field 'userL1'");
    target.userL2 = Utils.findRequiredView(source, R.id.user_layout_2, "field 'userL2'");
    target.userL3 = Utils.findRequiredView(source, R.id.user_layout_3, "field 'userL3'");
  }

  @Override
  public void unbind() {
    ChannelDetailActivity.MyAdapter.ContentViewHolderMini target = this.target;
    // target is nulled before the fields, so a repeated unbind reaches this check and throws
    // instead of clearing an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.videoTime = null;
    target.platform = null;
    target.videoName = null;
    target.textAddition = null;
    target.textCategory = null;
    target.user1 = null;
    target.user2 = null;
    target.user3 = null;
    target.userE1 = null;
    target.userE2 = null;
    target.userE3 = null;
    target.userL1 = null;
    target.userL2 = null;
    target.userL3 = null;
  }
}
