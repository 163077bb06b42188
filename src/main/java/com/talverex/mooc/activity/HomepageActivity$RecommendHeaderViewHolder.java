/*
 * Row holder for the header that opens recommendItems, created for TYPE_RECOMMEND_HEADER. The
 * constructor binds its five views through ButterKnife. onBindViewHolder touches only
 * textTitleRecommend, so the images and layouts keep what the layout file defines.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

public class HomepageActivity$RecommendHeaderViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.good)
    ImageView good;
    @InjectView(R.id.iv)
    ImageView iv;
    @InjectView(R.id.text_title_recommend)
    TextView textTitleRecommend;
    @InjectView(R.id.header_shadow)
    LinearLayout headerShadow;
    @InjectView(R.id.header_recommend)
    LinearLayout headerRecommend;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$RecommendHeaderViewHolder(com.talverex.mooc.activity.HomepageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.inject(this, itemView);
    }
}
