/*
 * ButterKnife injector for an opened course card inflated from item_act1_market. inject looks up
 * five required views by id and casts each one to its field's type: university text, cover image,
 * join count text, course name and the card that takes the click listener. reset nulls all five.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$OpenItemViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$OpenItemViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.tv_send_word, "field 'tvAct1MarketCourseUniversity'");
        target.tvAct1MarketCourseUniversity = finder.castView(view, R.id.tv_send_word, "field 'tvAct1MarketCourseUniversity'");
        view = finder.findRequiredView(source, R.id.iv_act1_market_course_frontcover, "field 'ivAct1MarketCourseFrontCover'");
        target.ivAct1MarketCourseFrontCover = finder.castView(view, R.id.iv_act1_market_course_frontcover, "field 'ivAct1MarketCourseFrontCover'");
        // Its text starts as the fetching text when the join count is unknown, and the course
        // users request callbacks replace it later.
        view = finder.findRequiredView(source, R.id.text_join_num, "field 'textJoinNum'");
        target.textJoinNum = finder.castView(view, R.id.text_join_num, "field 'textJoinNum'");
        view = finder.findRequiredView(source, R.id.tv_act1_market_course_name, "field 'tvAct1MarketCourseName'");
        target.tvAct1MarketCourseName = finder.castView(view, R.id.tv_act1_market_course_name, "field 'tvAct1MarketCourseName'");
        // The card view; onBindViewHolder sets its click listener to open the course's video list.
        view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
        target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    }

    @Override
    public void reset(T target) {
        target.tvAct1MarketCourseUniversity = null;
        target.ivAct1MarketCourseFrontCover = null;
        target.textJoinNum = null;
        target.tvAct1MarketCourseName = null;
        target.recommend = null;
    }
}
