/*
 * Row holder for the header that opens joinedItems, created for TYPE_OPEN_HEADER from header_item.
 * The constructor binds its three views through ButterKnife; onBindViewHolder only sets the title
 * text.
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

public class HomepageActivity$OpenHeaderViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.iv)
    ImageView iv;
    @InjectView(R.id.text_title)
    TextView textTitle;
    @InjectView(R.id.header)
    LinearLayout header;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$OpenHeaderViewHolder(com.talverex.mooc.activity.HomepageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.inject(this, itemView);
    }
}
