/*
 * ViewHolder for the small course card. The constructor keeps the owning adapter and calls
 * ButterKnife.inject, which fills the annotated fields from itemView by id. onBindViewHolder sets
 * text, images and visibility on these fields, and CoverTarget writes the loaded cover into the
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

class MiniViewHolder extends RecyclerView.ViewHolder {
    final MarketRecyclerViewAdapter adapter;
    @InjectView(R.id.iv_act1_market_course_frontCover)
    ImageView ivAct1MarketCourseFrontCover;
    @InjectView(R.id.tv_act1_market_course_name)
    TextView tvAct1MarketCourseName;
    @InjectView(R.id.iv_act1_market_joinState)
    ImageView ivAct1MarketJoinState;
    @InjectView(R.id.iv_act1_market_translateState)
    View translateFinish;
    @InjectView(R.id.iv_act1_market_course_translate)
    TextView ivAct1MarketCourseTranslate;
    @InjectView(R.id.tv_act1_market_difficult)
    TextView tvAct1MarketDifficult;
    @InjectView(R.id.tv_act1_market_time)
    TextView tvAct1MarketTime;
    @InjectView(R.id.tv_act1_playNum)
    TextView tvAct1PlayNum;


    MiniViewHolder(MarketRecyclerViewAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // inject runs after super(itemView), and every annotated field stays null until it has
        // run.
        ButterKnife.inject(this, itemView);
    }
}
