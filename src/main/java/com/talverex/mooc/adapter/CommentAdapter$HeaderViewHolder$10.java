/*
 * Click handler for the organization block in the header. It opens MarketNewOrHotListActivity and
 * passes the organization id, the course type and the organization name as the title, together
 * with the fixed values 2 for type and 3 for action.
 */
package com.talverex.mooc.adapter;

import android.content.Intent;
import android.view.View;

import com.talverex.mooc.activity.MarketNewOrHotListActivity;

class CommentAdapter$HeaderViewHolder$10 implements View.OnClickListener {

    final CommentAdapter$HeaderViewHolder holder;
    final CommentAdapter adapter;

    CommentAdapter$HeaderViewHolder$10(CommentAdapter$HeaderViewHolder holder, CommentAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.holder.adapter.activity, MarketNewOrHotListActivity.class);
        // The extras are read from the adapter's videoInfo at click time, not at bind time.
        intent.putExtra("orgId", this.holder.adapter.videoInfo.getOrganizationId());
        intent.putExtra("type", 2);
        intent.putExtra("courseType", this.holder.adapter.videoInfo.getCourseType());
        intent.putExtra("title", this.holder.adapter.videoInfo.getOrganizationName());
        intent.putExtra("action",3);
        this.holder.adapter.activity.startActivity(intent);
    }
}
