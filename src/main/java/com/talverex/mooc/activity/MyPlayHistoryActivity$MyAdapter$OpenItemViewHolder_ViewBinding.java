/*
 * Binds the four views of one play-history row to the fields of an OpenItemViewHolder, and clears
 * them again on unbind. The constructor looks each view up by id inside the row view and casts it
 * to the field's type. unbind drops the stored holder first and then nulls every field, so a
 * second call throws IllegalStateException rather than clearing twice.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MyPlayHistoryActivity$MyAdapter$OpenItemViewHolder_ViewBinding implements Unbinder {
  private MyPlayHistoryActivity.MyAdapter.OpenItemViewHolder target;

  public MyPlayHistoryActivity$MyAdapter$OpenItemViewHolder_ViewBinding(MyPlayHistoryActivity.MyAdapter.OpenItemViewHolder target, View source) {
    this.target = target;

    // The quoted field description is the text the lookup reports if the id is missing from the
    // row layout. Any layout used with this holder must therefore contain all four ids.
    target.tvAct1MarketCourseUniversity = Utils.findRequiredViewAsType(source, R.id.tv_act_1_market_send_word, "field 'tvAct1MarketCourseUniversity'", TextView.class);
    target.ivAct1MarketCourseFrontCover = Utils.findRequiredViewAsType(source, R.id.iv_act_1_market_course_front_cover, "field 'ivAct1MarketCourseFrontCover'", ImageView.class);
    target.textPlayNum = Utils.findRequiredViewAsType(source, R.id.text_play_num, "field 'textPlayNum'", TextView.class);
    target.tvAct1MarketCourseName = Utils.findRequiredViewAsType(source, R.id.tv_act_1_market_course_name, "field 'tvAct1MarketCourseName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPlayHistoryActivity.MyAdapter.OpenItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAct1MarketCourseUniversity = null;
    target.ivAct1MarketCourseFrontCover = null;
    target.textPlayNum = null;
    target.tvAct1MarketCourseName = null;
  }
}
