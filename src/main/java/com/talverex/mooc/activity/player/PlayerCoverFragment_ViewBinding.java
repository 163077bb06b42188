/*
 * Binds the fragment's four view fields to views found by id in the inflated layout. A view that
 * is missing or of the wrong type makes the lookup fail. unbind sets every field and the stored
 * target back to null.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class PlayerCoverFragment_ViewBinding implements Unbinder {
  private PlayerCoverFragment target;

  public PlayerCoverFragment_ViewBinding(PlayerCoverFragment target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textCategoryAndTime = Utils.findRequiredViewAsType(source, R.id.text_category_and_time, "field 'textCategoryAndTime'", TextView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerCoverFragment target = this.target;
    // A second unbind call finds the target already cleared and throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textCategoryAndTime = null;
    target.videoCover = null;
    target.videoPlay = null;
  }
}
