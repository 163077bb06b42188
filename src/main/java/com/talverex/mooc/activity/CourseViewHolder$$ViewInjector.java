/*
 * Connects the views of a full-size course card to a CourseViewHolder, and ButterKnife.inject in
 * that holder's constructor leads here. inject looks up each of eight required views by id inside
 * the source view and stores each one, cast to its field's type, in the matching holder field.
 * reset sets all eight fields back to null.
 */
package com.talverex.mooc.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class CourseViewHolder$$ViewInjector<T extends CourseViewHolder> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the inflated layout, and the quoted field
        // name goes into that failure message, so a layout that lacks any of these views cannot
        // produce a bound holder.
        view = finder.findRequiredView(source, 2131624515, "field \'ivAct1MarketCourseFrontCover\'");
        // castView turns the found View into the field's declared type, ImageView here, and every
        // following pair repeats the same lookup-then-cast step for the next field.
        target.ivAct1MarketCourseFrontCover = finder.castView(view, 2131624515, "field \'ivAct1MarketCourseFrontCover\'");
        view = finder.findRequiredView(source, 2131624516, "field \'tvAct1MarketCourseName\'");
        target.tvAct1MarketCourseName = finder.castView(view, 2131624516, "field \'tvAct1MarketCourseName\'");
        view = finder.findRequiredView(source, 2131624561, "field \'ivAct1MarketJoinState\'");
        target.ivAct1MarketJoinState = finder.castView(view, 2131624561, "field \'ivAct1MarketJoinState\'");
        view = finder.findRequiredView(source, 2131624574, "field \'ivAct1MarketUniversityIcon\'");
        target.ivAct1MarketUniversityIcon = finder.castView(view, 2131624574, "field \'ivAct1MarketUniversityIcon\'");
        view = finder.findRequiredView(source, 2131624575, "field \'tvAct1MarketUniversityName\'");
        target.tvAct1MarketUniversityName = finder.castView(view, 2131624575, "field \'tvAct1MarketUniversityName\'");
        view = finder.findRequiredView(source, 2131624562, "field \'ivAct1MarketCourseTranslate\'");
        target.ivAct1MarketCourseTranslate = finder.castView(view, 2131624562, "field \'ivAct1MarketCourseTranslate\'");
        view = finder.findRequiredView(source, 2131624576, "field \'tvAct1MarketHour\'");
        target.tvAct1MarketHour = finder.castView(view, 2131624576, "field \'tvAct1MarketHour\'");
        view = finder.findRequiredView(source, 2131624577, "field \'tvAct1MarketJoinNum\'");
        target.tvAct1MarketJoinNum = finder.castView(view, 2131624577, "field \'tvAct1MarketJoinNum\'");
    }

    @Override
    public void reset(T target) {
        // Clearing the fields drops the holder's references to the views, so any use of a field
        // after reset sees null.
        target.ivAct1MarketCourseFrontCover = null;
        target.tvAct1MarketCourseName = null;
        target.ivAct1MarketJoinState = null;
        target.ivAct1MarketUniversityIcon = null;
        target.tvAct1MarketUniversityName = null;
        target.ivAct1MarketCourseTranslate = null;
        target.tvAct1MarketHour = null;
        target.tvAct1MarketJoinNum = null;
    }
}
