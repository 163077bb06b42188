/*
 * Row holder for the notification tip at list position 1. The constructor binds the text and
 * container views and sets the click listener on the whole item view once, so the listener stays
 * in place across rebinds. onBindViewHolder hides the container when the tip has no text.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

public class HomepageActivity$MyAdapter$NotificationViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.container)
    View container;
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;

    HomepageActivity$MyAdapter$NotificationViewHolder(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
        itemView.setOnClickListener(new HomepageActivity$MyAdapter$NotificationViewHolder$1(this, adapter));
    }
}
