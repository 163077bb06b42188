/*
 * Row holder for the welcome header at list position 0. onBindViewHolder stores it in the
 * activity's headerHolder, so the scroll listener can fade and shift its three views.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;
import com.talverex.mooc.view.FillImageView;

public class HomepageActivity$MyAdapter$HeaderViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.img_bg)
    ImageView imgBg;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.img_content)
    FillImageView imgContent;
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;

    HomepageActivity$MyAdapter$HeaderViewHolder(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
        // This must follow ButterKnife.inject, which assigns tvDate. onCreate loads the thin
        // typeface before initList creates the adapter.
        tvDate.setTypeface(adapter.activity.thinTypeface);
    }
}
