/*
 * Wires the eight view fields of the mini video card holder to children of its item view by
 * resource id, and nulls them again on unbind. All lookups happen in the constructor, so a layout
 * missing any id fails when the holder is created. Unbind drops the target first, which makes
 * every later call throw.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorWaitTranslateFragment$MyAdapter$ContentViewHolderMini_ViewBinding implements Unbinder {
  private TranslatorWaitTranslateFragment.MyAdapter.ContentViewHolderMini target;

  public TranslatorWaitTranslateFragment$MyAdapter$ContentViewHolderMini_ViewBinding(TranslatorWaitTranslateFragment.MyAdapter.ContentViewHolderMini target,
      View source) {
    this.target = target;

    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.miniVideoTime = Utils.findRequiredViewAsType(source, R.id.mini_video_time, "field 'miniVideoTime'", TextView.class);
    target.layoutMiniClock = Utils.findRequiredViewAsType(source, R.id.layout_mini_clock, "field 'layoutMiniClock'", LinearLayout.class);
    target.miniTextCommentNum = Utils.findRequiredViewAsType(source, R.id.mini_text_comment_num, "field 'miniTextCommentNum'", TextView.class);
    target.miniTextPlayNum = Utils.findRequiredViewAsType(source, R.id.mini_text_play_num, "field 'miniTextPlayNum'", TextView.class);
    target.miniTextName = Utils.findRequiredViewAsType(source, R.id.mini_text_name, "field 'miniTextName'", TextView.class);
    // layoutBadge is declared as a plain View in the holder, so it is found without a type check,
    // while the course card binds the same id as a FrameLayout.
    target.layoutBadge = Utils.findRequiredView(source, R.id.layout_badge, "field 'layoutBadge'");
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslatorWaitTranslateFragment.MyAdapter.ContentViewHolderMini target = this.target;
    // A null target means this binding was already cleared; calling unbind twice is treated as an
    // error.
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
