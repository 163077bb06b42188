/*
 * Connects a course row's views to the fields of the list adapter's ViewHolder and later releases
 * them. The constructor looks up each of the thirteen views by id inside the row's view and
 * assigns it to the holder. unbind clears the same thirteen fields and drops the holder reference,
 * so it may run only once per binding.
 */
package com.talverex.mooc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverex.mooc.R;

public class MarketNewOrHotListActivityBackUp$MarketRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketNewOrHotListActivityBackUp.MarketRecyclerViewAdapter.ViewHolder target;

  /**
   * Each lookup fails with the quoted field name if the row layout lacks that id, and the typed
   * variant also checks that the view is of the given class. layoutBadge is kept as a plain View
   * because only its background and visibility are used.
   */
  public MarketNewOrHotListActivityBackUp$MarketRecyclerViewAdapter$ViewHolder_ViewBinding(MarketNewOrHotListActivityBackUp.MarketRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAct1MarketCourseFrontCover = Utils.findRequiredViewAsType(source, R.id.iv_act_1_market_course_front_cover, "field 'ivAct1MarketCourseFrontCover'", ImageView.class);
    target.layoutBadge = Utils.findRequiredView(source, R.id.layout_badge, "field 'layoutBadge'");
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.icon0 = Utils.findRequiredViewAsType(source, R.id.icon_0, "field 'icon0'", ImageView.class);
    target.text0 = Utils.findRequiredViewAsType(source, R.id.text_0, "field 'text0'", TextView.class);
    target.tvAct1MarketCourseName = Utils.findRequiredViewAsType(source, R.id.tv_act_1_market_course_name, "field 'tvAct1MarketCourseName'", TextView.class);
    target.ivAct1MarketUniversityIcon = Utils.findRequiredViewAsType(source, R.id.iv_org_icon, "field 'ivAct1MarketUniversityIcon'", ImageView.class);
    target.tvAct1MarketUniversityName = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvAct1MarketUniversityName'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text_2, "field 'text2'", TextView.class);
    target.ivAct1MarketJoinState = Utils.findRequiredViewAsType(source, R.id.iv_join_state, "field 'ivAct1MarketJoinState'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarketNewOrHotListActivityBackUp.MarketRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer refers to the row's views once it is unbound.
    target.ivAct1MarketCourseFrontCover = null;
    target.layoutBadge = null;
    target.tvBadge = null;
    target.icon0 = null;
    target.text0 = null;
    target.tvAct1MarketCourseName = null;
    target.ivAct1MarketUniversityIcon = null;
    target.tvAct1MarketUniversityName = null;
    target.icon1 = null;
    target.text1 = null;
    target.icon2 = null;
    target.text2 = null;
    target.ivAct1MarketJoinState = null;
  }
}
