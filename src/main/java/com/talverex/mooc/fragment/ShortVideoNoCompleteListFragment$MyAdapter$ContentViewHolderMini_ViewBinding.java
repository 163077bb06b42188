/*
 * Fills the five view fields of a mini video cell holder by finding each id under the cell's root
 * view and casting it to the field's type, and clears them again on unbind. Each lookup is
 * required, so a missing id or a view of the wrong type fails with an exception that names the
 * field.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoNoCompleteListFragment$MyAdapter$ContentViewHolderMini_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListFragment.MyAdapter.ContentViewHolderMini target;

  public ShortVideoNoCompleteListFragment$MyAdapter$ContentViewHolderMini_ViewBinding(
      ShortVideoNoCompleteListFragment.MyAdapter.ContentViewHolderMini target, View source) {
    this.target = target;

    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.miniVideoTime = Utils.findRequiredViewAsType(source, R.id.mini_video_time, "field 'miniVideoTime'", TextView.class);
    target.layoutMiniClock = Utils.findRequiredViewAsType(source, R.id.layout_mini_clock, "field 'layoutMiniClock'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textSubtitleAdditional = Utils.findRequiredViewAsType(source, R.id.text_subtitle_additional, "field 'textSubtitleAdditional'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListFragment.MyAdapter.ContentViewHolderMini target = this.target;
    // unbind works only once: target is read and nulled before the fields are cleared, so a second
    // call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.miniVideoTime = null;
    target.layoutMiniClock = null;
    target.textName = null;
    target.textSubtitleAdditional = null;
  }
}
