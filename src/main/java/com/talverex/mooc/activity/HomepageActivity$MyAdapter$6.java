/*
 * Click listener for a recommended course card. It opens MarketDetailActivity and passes the
 * course item's id under the _courseId extra key; it uses plain startActivity, so no result comes
 * back.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.view.View;

class HomepageActivity$MyAdapter$6 implements View.OnClickListener {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.business.ui.obj.CourseItem item;

    HomepageActivity$MyAdapter$6(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, com.talverex.mooc.business.ui.obj.CourseItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(adapter.activity, MarketDetailActivity.class);
        intent.putExtra("_courseId", item.getId());
        adapter.activity.startActivity(intent);
    }
}
