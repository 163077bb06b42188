/*
 * Click handler for a full-size course card: it reads the course at the position captured when the
 * row was bound and starts MarketDetailActivity with that course's id in the "_courseId" extra.
 */
package com.talverex.mooc.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.talverex.mooc.business.ui.obj.CourseDetail;

class DetailClickListener implements View.OnClickListener {
    final MarketRecyclerViewAdapter adapter;
    final int position;

    DetailClickListener(MarketRecyclerViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // position is fixed at bind time, so the click uses whatever course sits at that index in
        // adapter.items when it happens.
        CourseDetail item = adapter.items.get(position);
        Intent intent = new Intent(adapter.activity, MarketDetailActivity.class);
        intent.putExtra("_courseId", item.getCourseId());
        adapter.activity.startActivity(intent);
    }
}
