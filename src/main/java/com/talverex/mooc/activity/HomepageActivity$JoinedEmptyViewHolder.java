/*
 * Row holder for the empty state shown under the joined header when no joined courses are
 * available. The constructor binds its one view through ButterKnife, and onBindViewHolder sets
 * nothing on it.
 */
package com.talverex.mooc.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;

public class HomepageActivity$JoinedEmptyViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.joined_empty)
    RelativeLayout joinedEmpty;
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$JoinedEmptyViewHolder(com.talverex.mooc.activity.HomepageActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.inject(this, itemView);
    }
}
