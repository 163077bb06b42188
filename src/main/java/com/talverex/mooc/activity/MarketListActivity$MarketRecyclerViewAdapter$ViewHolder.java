/*
 * Holds the views of one course-market row for the list adapter. The constructor passes the
 * inflated row to the RecyclerView base and keeps the owning adapter. It then injects every
 * annotated field from that same row, so the fields are usable only once construction finishes.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

class MarketListActivity$MarketRecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_act1_market_course_front_cover)
        ImageView ivAct1MarketCourseFrontCover;
        @InjectView(R.id.tv_act1_market_course_name)
        TextView tvAct1MarketCourseName;
        @InjectView(R.id.iv_act1_market_join_state)
        ImageView ivAct1MarketJoinState;
        @InjectView(R.id.iv_act1_market_university_icon)
        ImageView ivAct1MarketUniversityIcon;
        @InjectView(R.id.tv_act1_market_university_name)
        TextView tvAct1MarketUniversityName;
        @InjectView(R.id.tv_course_video_num)
        TextView tvCourseVideoNum;
        @InjectView(R.id.tv_play_times)
        TextView tvPlayTimes;
        @InjectView(R.id.tv_video_time)
        TextView tvVideoTime;
        @InjectView(R.id.layout_short_video)
        FrameLayout layoutShortVideo;
        @InjectView(R.id.layout_course)
        FrameLayout layoutCourse;
        @InjectView(R.id.translate_finish)
        ImageView translateFinish;
        final MarketListActivity$MarketRecyclerViewAdapter adapter;

        MarketListActivity$MarketRecyclerViewAdapter$ViewHolder(MarketListActivity$MarketRecyclerViewAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            // Injection runs after super(view), so the fields come from the same view that becomes
            // itemView. onBindViewHolder dereferences every one of them without null checks.
            ButterKnife.inject(this, view);
        }
    }
