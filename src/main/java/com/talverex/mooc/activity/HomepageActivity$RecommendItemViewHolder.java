/*
 * Row holder for one recommended course card in recommendItems, created for TYPE_RECOMMEND_ITEM.
 * The constructor binds its six views through ButterKnife. onBindViewHolder fills the name,
 * university, join count and HTML description directly, loads the cover through MyAdapter$5 and
 * makes the card open the course's market detail page.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

public class HomepageActivity$RecommendItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.tv_act1_market_course_university)
    TextView tvAct1MarketCourseUniversity;
    @InjectView(R.id.iv_act1_market_course_frontcover)
    ImageView ivAct1MarketCourseFrontCover;
    @InjectView(R.id.text_join_num)
    TextView textJoinNum;
    @InjectView(R.id.tv_act1_market_course_name)
    TextView tvAct1MarketCourseName;
    @InjectView(R.id.tv_send_word)
    TextView tvSendWord;
    @InjectView(R.id.recommend)
    CardView recommend;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$RecommendItemViewHolder(com.talverex.mooc.activity.HomepageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.inject(this, itemView);
    }
}
