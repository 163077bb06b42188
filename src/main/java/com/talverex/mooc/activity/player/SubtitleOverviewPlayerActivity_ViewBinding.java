/*
 * Binds the overview player screen's tab strip, pager, reply input and send control to its fields,
 * and nulls them on unbind. A missing id throws at construction, and the first three views must
 * also match their declared types.
 */
package com.talverex.mooc.activity.player;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class SubtitleOverviewPlayerActivity_ViewBinding implements Unbinder {
  private SubtitleOverviewPlayerActivity target;

  public SubtitleOverviewPlayerActivity_ViewBinding(SubtitleOverviewPlayerActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.et_reply_input_content, "field 'mInput'", EditText.class);
    // The send control is bound as a plain View, so the layout may use any view class for it.
    target.mSend = Utils.findRequiredView(source, R.id.fl_reply_send, "field 'mSend'");
  }

  @Override
  public void unbind() {
    SubtitleOverviewPlayerActivity target = this.target;
    // The target is read and cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.mInput = null;
    target.mSend = null;
  }
}
