/*
 * Binds one market list row holder. inject resolves eleven required views from the source, which
 * is the row view the holder passes in, and stores each one in the holder's matching field, cast
 * to that field's type. reset sets the same eleven fields back to null. No listeners are attached
 * here; row clicks are set by the adapter each time a row is bound.
 */
package com.talverex.mooc.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class MarketListActivity$MarketRecyclerViewAdapter$ViewHolder$$ViewInjector<T extends MarketListActivity$MarketRecyclerViewAdapter$ViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // Each pair of calls uses the same id twice. findRequiredView locates the view and castView
    // converts it to the field's declared type, so a layout view of another type fails here, at
    // bind time.
    view = finder.findRequiredView(source, 2131624515, "field 'ivAct1MarketCourseFrontCover'");
    target.ivAct1MarketCourseFrontCover = finder.castView(view, 2131624515, "field 'ivAct1MarketCourseFrontCover'");
    view = finder.findRequiredView(source, 2131624560, "field 'translateFinish'");
    target.translateFinish = finder.castView(view, 2131624560, "field 'translateFinish'");
    view = finder.findRequiredView(source, 2131624516, "field 'tvAct1MarketCourseName'");
    target.tvAct1MarketCourseName = finder.castView(view, 2131624516, "field 'tvAct1MarketCourseName'");
    view = finder.findRequiredView(source, 2131624561, "field 'ivAct1MarketJoinState'");
    target.ivAct1MarketJoinState = finder.castView(view, 2131624561, "field 'ivAct1MarketJoinState'");
    view = finder.findRequiredView(source, 2131624574, "field 'ivAct1MarketUniversityIcon'");
    target.ivAct1MarketUniversityIcon = finder.castView(view, 2131624574, "field 'ivAct1MarketUniversityIcon'");
    view = finder.findRequiredView(source, 2131624575, "field 'tvAct1MarketUniversityName'");
    target.tvAct1MarketUniversityName = finder.castView(view, 2131624575, "field 'tvAct1MarketUniversityName'");
    view = finder.findRequiredView(source, 2131624578, "field 'tvCourseVideoNum'");
    target.tvCourseVideoNum = finder.castView(view, 2131624578, "field 'tvCourseVideoNum'");
    // layoutCourse and layoutShortVideo are both bound for every row. onBindViewHolder then
    // decides which of the two is visible.
    view = finder.findRequiredView(source, 2131624569, "field 'layoutCourse'");
    target.layoutCourse = finder.castView(view, 2131624569, "field 'layoutCourse'");
    view = finder.findRequiredView(source, 2131624580, "field 'tvPlayTimes'");
    target.tvPlayTimes = finder.castView(view, 2131624580, "field 'tvPlayTimes'");
    view = finder.findRequiredView(source, 2131624581, "field 'tvVideoTime'");
    target.tvVideoTime = finder.castView(view, 2131624581, "field 'tvVideoTime'");
    view = finder.findRequiredView(source, 2131624579, "field 'layoutShortVideo'");
    target.layoutShortVideo = finder.castView(view, 2131624579, "field 'layoutShortVideo'");
  }

  /**
   * Every field filled by inject is cleared here, so after reset the holder no longer references
   * its row's views.
   */
  @Override public void reset(T target) {
    target.ivAct1MarketCourseFrontCover = null;
    target.translateFinish = null;
    target.tvAct1MarketCourseName = null;
    target.ivAct1MarketJoinState = null;
    target.ivAct1MarketUniversityIcon = null;
    target.tvAct1MarketUniversityName = null;
    target.tvCourseVideoNum = null;
    target.layoutCourse = null;
    target.tvPlayTimes = null;
    target.tvVideoTime = null;
    target.layoutShortVideo = null;
  }
}
