/*
 * Wires the seven view fields of the course card holder to children of its item view, looked up by
 * resource id, and clears them again on unbind. The constructor does every lookup at once, so a
 * layout lacking any of these ids fails when the holder is built rather than when it is bound. The
 * target reference is dropped on the first unbind, so each binding can be undone only once.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class TranslatorWaitTranslateFragment$MyAdapter$ContentViewHolderCourse_ViewBinding implements Unbinder {
  private TranslatorWaitTranslateFragment.MyAdapter.ContentViewHolderCourse target;

  public TranslatorWaitTranslateFragment$MyAdapter$ContentViewHolderCourse_ViewBinding(TranslatorWaitTranslateFragment.MyAdapter.ContentViewHolderCourse target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.layoutBadge = Utils.findRequiredViewAsType(source, R.id.layout_badge, "field 'layoutBadge'", FrameLayout.class);
    target.courseTextName = Utils.findRequiredViewAsType(source, R.id.course_text_name, "field 'courseTextName'", TextView.class);
    target.courseTextUniversity = Utils.findRequiredViewAsType(source, R.id.course_text_university, "field 'courseTextUniversity'", TextView.class);
    target.courseTextVideoNum = Utils.findRequiredViewAsType(source, R.id.course_text_video_num, "field 'courseTextVideoNum'", TextView.class);
    target.courseTextJoinNum = Utils.findRequiredViewAsType(source, R.id.course_text_join_num, "field 'courseTextJoinNum'", TextView.class);
  }

  @Override
  public void unbind() {
    TranslatorWaitTranslateFragment.MyAdapter.ContentViewHolderCourse target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.tvBadge = null;
    target.layoutBadge = null;
    target.courseTextName = null;
    target.courseTextUniversity = null;
    target.courseTextVideoNum = null;
    target.courseTextJoinNum = null;
  }
}
