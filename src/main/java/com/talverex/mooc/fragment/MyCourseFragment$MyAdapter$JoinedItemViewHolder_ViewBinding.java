/*
 * Looks up the ten views of a joined-course row inside the inflated row view and stores each in
 * the matching field of the row holder; unbind nulls the same fields. The constructor must run
 * before the adapter binds data, because onBindViewHolder writes straight into these fields. Each
 * lookup is required, so a layout that lacks one of these ids fails at construction with the field
 * named in the message.
 */
package com.talverex.mooc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;
import com.talverex.mooc.view.CircleImageView;

public class MyCourseFragment$MyAdapter$JoinedItemViewHolder_ViewBinding implements Unbinder {
  private MyCourseFragment.MyAdapter.JoinedItemViewHolder target;

  public MyCourseFragment$MyAdapter$JoinedItemViewHolder_ViewBinding(MyCourseFragment.MyAdapter.JoinedItemViewHolder target,
      View source) {
    this.target = target;

    // unreadMsg is taken as a plain View with no cast; the adapter only changes its visibility.
    target.unreadMsg = Utils.findRequiredView(source, R.id.unread_msg, "field 'unreadMsg'");
    target.ivAct1AuthorIcon = Utils.findRequiredViewAsType(source, R.id.iv_act_1_author_icon, "field 'ivAct1AuthorIcon'", CircleImageView.class);
    target.tvAct1AuthorName = Utils.findRequiredViewAsType(source, R.id.tv_act_1_author_name, "field 'tvAct1AuthorName'", TextView.class);
    target.llItemTeacherIcon = Utils.findRequiredViewAsType(source, R.id.ll_item_teacher_icon, "field 'llItemTeacherIcon'", LinearLayout.class);
    target.tvTranslateTip = Utils.findRequiredViewAsType(source, R.id.tv_act_1_translate_tip, "field 'tvTranslateTip'", TextView.class);
    target.tvAct1VideoNum = Utils.findRequiredViewAsType(source, R.id.tv_act_1_video_num, "field 'tvAct1VideoNum'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.tvAct1CourseName = Utils.findRequiredViewAsType(source, R.id.tv_act_1_course_name, "field 'tvAct1CourseName'", TextView.class);
    target.tvAct1UniversityName = Utils.findRequiredViewAsType(source, R.id.tv_act_1_university_name, "field 'tvAct1UniversityName'", TextView.class);
    target.joined = Utils.findRequiredViewAsType(source, R.id.joined, "field 'joined'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target field is cleared before the views, so calling unbind twice throws instead of
    // nulling the fields a second time.
    MyCourseFragment.MyAdapter.JoinedItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unreadMsg = null;
    target.ivAct1AuthorIcon = null;
    target.tvAct1AuthorName = null;
    target.llItemTeacherIcon = null;
    target.tvTranslateTip = null;
    target.tvAct1VideoNum = null;
    target.layoutRight = null;
    target.tvAct1CourseName = null;
    target.tvAct1UniversityName = null;
    target.joined = null;
  }
}
