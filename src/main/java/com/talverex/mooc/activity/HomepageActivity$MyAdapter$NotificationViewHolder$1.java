/*
 * Click listener on the whole notification tip row; a tap opens NotificationCenterActivity, and it
 * reaches the activity through holder.adapter.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.view.View;

class HomepageActivity$MyAdapter$NotificationViewHolder$1 implements View.OnClickListener {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter$NotificationViewHolder holder;
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;

    HomepageActivity$MyAdapter$NotificationViewHolder$1(com.talverex.mooc.activity.HomepageActivity$MyAdapter$NotificationViewHolder holder, com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(android.view.View v) {
        holder.adapter.activity.startActivity(new Intent(holder.adapter.activity, NotificationCenterActivity.class));
    }
}
