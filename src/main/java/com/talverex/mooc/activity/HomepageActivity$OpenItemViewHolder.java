/*
 * Row holder for one opened course card in joinedItems, created for TYPE_OPEN_ITEM. The
 * constructor binds the five views through ButterKnife. onBindViewHolder sets the name, cover,
 * university and join count, and the card's click listener opens the course's video list.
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

public class HomepageActivity$OpenItemViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.tv_send_word)
    TextView tvAct1MarketCourseUniversity;
    @InjectView(R.id.iv_act1_market_course_frontcover)
    ImageView ivAct1MarketCourseFrontCover;
    /**
     * Written asynchronously by the users request callbacks when the count is not yet known.
     */
    @InjectView(R.id.text_join_num)
    TextView textJoinNum;
    @InjectView(R.id.tv_act1_market_course_name)
    TextView tvAct1MarketCourseName;
    @InjectView(R.id.recommend)
    CardView recommend;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$OpenItemViewHolder(com.talverex.mooc.activity.HomepageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.inject(this, itemView);
    }
}
