/*
 * ViewHolder for the full-size course card. The constructor keeps the owning adapter and then
 * calls ButterKnife.inject, which fills each annotated field from itemView by resource id.
 * onBindViewHolder fills these views, and CourseCoverTarget later writes the loaded cover into the
 * front-cover image.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

class CourseViewHolder extends RecyclerView.ViewHolder {
    final MarketRecyclerViewAdapter adapter;
    @InjectView(R.id.iv_act1_market_course_frontCover)
    ImageView ivAct1MarketCourseFrontCover;
    @InjectView(R.id.tv_act1_market_course_name)
    TextView tvAct1MarketCourseName;
    @InjectView(R.id.iv_act1_market_joinState)
    ImageView ivAct1MarketJoinState;
    @InjectView(R.id.iv_act1_market_university_icon)
    ImageView ivAct1MarketUniversityIcon;

    /**
     * Although it has the iv prefix, this field is a TextView, and the adapter writes the course's
     * translate tip text into it.
     */
    @InjectView(R.id.iv_act1_market_course_translate)
    TextView ivAct1MarketCourseTranslate;
    @InjectView(R.id.tv_act1_market_university_name)
    TextView tvAct1MarketUniversityName;
    @InjectView(R.id.tv_act1_market_hour)
    TextView tvAct1MarketHour;
    @InjectView(R.id.tv_act1_market_joinNum)
    TextView tvAct1MarketJoinNum;


    CourseViewHolder(MarketRecyclerViewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // inject must run after super(itemView), because every annotated field stays null until it
        // has run.
        ButterKnife.inject(this, itemView);
    }
}
