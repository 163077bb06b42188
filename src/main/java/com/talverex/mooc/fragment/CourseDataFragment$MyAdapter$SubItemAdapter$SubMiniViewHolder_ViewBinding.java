/*
 * Connects a SubMiniViewHolder to the mini-item layout by looking up eight required views and
 * storing each on the holder. unbind clears all of them again. Only fields are bound here; the
 * holder handles its own clicks.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class CourseDataFragment$MyAdapter$SubItemAdapter$SubMiniViewHolder_ViewBinding implements Unbinder {
  private CourseDataFragment.MyAdapter.SubItemAdapter.SubMiniViewHolder target;

  public CourseDataFragment$MyAdapter$SubItemAdapter$SubMiniViewHolder_ViewBinding(
      CourseDataFragment.MyAdapter.SubItemAdapter.SubMiniViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view is not of the given class, so the
    // layout must supply all eight ids.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.miniVideoTime = Utils.findRequiredViewAsType(source, R.id.mini_video_time, "field 'miniVideoTime'", TextView.class);
    target.layoutMiniClock = Utils.findRequiredViewAsType(source, R.id.layout_mini_clock, "field 'layoutMiniClock'", LinearLayout.class);
    target.miniTextCommentNum = Utils.findRequiredViewAsType(source, R.id.mini_text_comment_num, "field 'miniTextCommentNum'", TextView.class);
    target.miniTextPlayNum = Utils.findRequiredViewAsType(source, R.id.mini_text_play_num, "field 'miniTextPlayNum'", TextView.class);
    target.miniTextName = Utils.findRequiredViewAsType(source, R.id.mini_text_name, "field 'miniTextName'", TextView.class);
    // Untyped lookup, because the holder declares this field as a plain View, while the
    // course-card binding uses a FrameLayout for the same id.
    target.layoutBadge = Utils.findRequiredView(source, R.id.layout_badge, "field 'layoutBadge'");
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDataFragment.MyAdapter.SubItemAdapter.SubMiniViewHolder target = this.target;
    // A repeated unbind fails here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.miniVideoTime = null;
    target.layoutMiniClock = null;
    target.miniTextCommentNum = null;
    target.miniTextPlayNum = null;
    target.miniTextName = null;
    target.layoutBadge = null;
    target.tvBadge = null;
  }
}
