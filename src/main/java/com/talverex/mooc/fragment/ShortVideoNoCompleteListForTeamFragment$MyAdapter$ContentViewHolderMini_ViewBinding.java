/*
 * Wires the views of one mini video grid cell into the holder's fields, then clears them again on
 * unbind. The constructor looks up each view by id inside the inflated item view. unbind drops the
 * references and works once per instance; a second call throws.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class ShortVideoNoCompleteListForTeamFragment$MyAdapter$ContentViewHolderMini_ViewBinding implements Unbinder {
  private ShortVideoNoCompleteListForTeamFragment.MyAdapter.ContentViewHolderMini target;

  public ShortVideoNoCompleteListForTeamFragment$MyAdapter$ContentViewHolderMini_ViewBinding(
      ShortVideoNoCompleteListForTeamFragment.MyAdapter.ContentViewHolderMini target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the item
    // layout or the view has another type.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.miniVideoTime = Utils.findRequiredViewAsType(source, R.id.mini_video_time, "field 'miniVideoTime'", TextView.class);
    target.layoutMiniClock = Utils.findRequiredViewAsType(source, R.id.layout_mini_clock, "field 'layoutMiniClock'", LinearLayout.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textSubtitleAdditional = Utils.findRequiredViewAsType(source, R.id.text_subtitle_additional, "field 'textSubtitleAdditional'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortVideoNoCompleteListForTeamFragment.MyAdapter.ContentViewHolderMini target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.imageCover = null;
    target.miniVideoTime = null;
    target.layoutMiniClock = null;
    target.textName = null;
    target.textSubtitleAdditional = null;
  }
}
