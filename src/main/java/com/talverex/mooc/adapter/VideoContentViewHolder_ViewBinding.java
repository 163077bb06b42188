/*
 * Wires a VideoContentViewHolder to its row view by id and later unwires it. The constructor fills
 * every view field from the source view. unbind, which may run once, clears those fields so the
 * holder stops holding the views.
 */
package com.talverex.mooc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

/**
 * Binds VideoContentViewHolder's fields by id from item_translate_finish_content_mini. Each view
 * is required.
 */
public class VideoContentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private VideoContentViewHolder target;

  public VideoContentViewHolder_ViewBinding(VideoContentViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the source, and the typed lookups
    // also throw when the view has another type. The quoted field name goes into that error, so a
    // layout mismatch fails here at bind time.
    target.videoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoName'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.textAddition = Utils.findRequiredViewAsType(source, R.id.text_addition, "field 'textAddition'", TextView.class);
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category, "field 'textCategory'", TextView.class);
    target.user1 = Utils.findRequiredViewAsType(source, R.id.user_1, "field 'user1'", CircleImageView.class);
    target.userE1 = Utils.findRequiredView(source, R.id.user_e_1, "field 'userE1'");
    target.userL1 = Utils.findRequiredView(source, R.id.user_layout_1, "field 'userL1'");
    target.user2 = Utils.findRequiredViewAsType(source, R.id.user_2, "field 'user2'", CircleImageView.class);
    target.userE2 = Utils.findRequiredView(source, R.id.user_e_2, "field 'userE2'");
    target.userL2 = Utils.findRequiredView(source, R.id.user_layout_2, "field 'userL2'");
    target.user3 = Utils.findRequiredViewAsType(source, R.id.user_3, "field 'user3'", CircleImageView.class);
    target.userE3 = Utils.findRequiredView(source, R.id.user_e_3, "field 'userE3'");
    target.userL3 = Utils.findRequiredView(source, R.id.user_layout_3, "field 'userL3'");
    target.platform = Utils.findRequiredViewAsType(source, R.id.platform, "field 'platform'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoContentViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the local copy is used below; the field is cleared first so this binding keeps no
    // reference to the holder.
    this.target = null;

    target.videoName = null;
    target.cover = null;
    target.videoTime = null;
    target.textAddition = null;
    target.textCategory = null;
    target.user1 = null;
    target.userE1 = null;
    target.userL1 = null;
    target.user2 = null;
    target.userE2 = null;
    target.userL2 = null;
    target.user3 = null;
    target.userE3 = null;
    target.userL3 = null;
    target.platform = null;
  }
}
