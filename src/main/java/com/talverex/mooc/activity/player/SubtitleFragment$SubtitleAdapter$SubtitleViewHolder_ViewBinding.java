/*
 * Binds a subtitle row's two text lines, its time label, its change markers and its three point
 * images to the row holder. unbind nulls all of them. Every lookup is required. All are
 * type-checked except changeTimes, so its view may be of any class in the layout.
 */
package com.talverex.mooc.activity.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SubtitleFragment$SubtitleAdapter$SubtitleViewHolder_ViewBinding implements Unbinder {
  private SubtitleFragment.SubtitleAdapter.SubtitleViewHolder target;

  public SubtitleFragment$SubtitleAdapter$SubtitleViewHolder_ViewBinding(
      SubtitleFragment.SubtitleAdapter.SubtitleViewHolder target, View source) {
    this.target = target;

    target.subtitleZh = Utils.findRequiredViewAsType(source, R.id.subtitle_zh, "field 'subtitleZh'", TextView.class);
    target.subtitleEn = Utils.findRequiredViewAsType(source, R.id.subtitle_en, "field 'subtitleEn'", TextView.class);
    // The field is named time but the id is subtitle_time, so renaming either side must keep this
    // pair consistent.
    target.time = Utils.findRequiredViewAsType(source, R.id.subtitle_time, "field 'time'", TextView.class);
    target.changed = Utils.findRequiredViewAsType(source, R.id.mark_changed, "field 'changed'", ImageView.class);
    // Only presence is checked here, because the field is declared as a plain View with no cast.
    target.changeTimes = Utils.findRequiredView(source, R.id.view_change_times, "field 'changeTimes'");
    // The three point images each need their own id, and all three must be present in every row
    // layout that uses this holder.
    target.imagePoint1 = Utils.findRequiredViewAsType(source, R.id.image_point_1, "field 'imagePoint1'", ImageView.class);
    target.imagePoint2 = Utils.findRequiredViewAsType(source, R.id.image_point_2, "field 'imagePoint2'", ImageView.class);
    target.imagePoint3 = Utils.findRequiredViewAsType(source, R.id.image_point_3, "field 'imagePoint3'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubtitleFragment.SubtitleAdapter.SubtitleViewHolder target = this.target;
    // After the first unbind the binding holds no target, so this throws on any reuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitleZh = null;
    target.subtitleEn = null;
    target.time = null;
    target.changed = null;
    target.changeTimes = null;
    target.imagePoint1 = null;
    target.imagePoint2 = null;
    target.imagePoint3 = null;
  }
}
