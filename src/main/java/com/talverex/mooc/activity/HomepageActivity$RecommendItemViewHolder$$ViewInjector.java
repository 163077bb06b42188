/*
 * ButterKnife injector for a recommended course card, inflated from item_act1_market like the
 * opened course card. inject looks up six required views by id and casts each one to its field's
 * type: university, cover, join count, course name, description text and the card itself. reset
 * sets all six back to null.
 */
package com.talverex.mooc.activity;

import butterknife.ButterKnife;

import com.talverex.mooc.R;

public class HomepageActivity$RecommendItemViewHolder$$ViewInjector<T extends com.talverex.mooc.activity.HomepageActivity$RecommendItemViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.tv_act1_market_course_university, "field 'tvAct1MarketCourseUniversity'");
        target.tvAct1MarketCourseUniversity = finder.castView(view, R.id.tv_act1_market_course_university, "field 'tvAct1MarketCourseUniversity'");
        // The cover image that MyAdapter$5 fills once Glide delivers the resized cover.
        view = finder.findRequiredView(source, R.id.iv_act1_market_course_frontcover, "field 'ivAct1MarketCourseFrontCover'");
        target.ivAct1MarketCourseFrontCover = finder.castView(view, R.id.iv_act1_market_course_frontcover, "field 'ivAct1MarketCourseFrontCover'");
        view = finder.findRequiredView(source, R.id.text_join_num, "field 'textJoinNum'");
        target.textJoinNum = finder.castView(view, R.id.text_join_num, "field 'textJoinNum'");
        view = finder.findRequiredView(source, R.id.tv_act1_market_course_name, "field 'tvAct1MarketCourseName'");
        target.tvAct1MarketCourseName = finder.castView(view, R.id.tv_act1_market_course_name, "field 'tvAct1MarketCourseName'");
        // Receives the course description, parsed from HTML in onBindViewHolder.
        view = finder.findRequiredView(source, R.id.tv_send_word, "field 'tvSendWord'");
        target.tvSendWord = finder.castView(view, R.id.tv_send_word, "field 'tvSendWord'");
        // The card view that gets the click listener opening the market detail screen.
        view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
        target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    }

    @Override
    public void reset(T target) {
        target.tvAct1MarketCourseUniversity = null;
        target.ivAct1MarketCourseFrontCover = null;
        target.textJoinNum = null;
        target.tvAct1MarketCourseName = null;
        target.tvSendWord = null;
        target.recommend = null;
    }
}
