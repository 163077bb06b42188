/*
 * Success callback for loadRecommend: it replaces recommendItems with a recommendation header
 * followed by one item per course, then refreshes the whole list.
 */
package com.talverex.mooc.activity;

import com.talverex.mooc.business.ui.obj.CourseItem;

import java.util.List;

import rx.functions.Action1;

class HomepageActivity$8 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$8(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        onRecommendLoaded((List<CourseItem>) object);
    }

    public void onRecommendLoaded(List<CourseItem> courses) {
        activity.recommendItems.clear();

        activity.recommendItems.size();
        // The header is added even for an empty list, so the section heading still shows with no
        // courses below it.
        ListItem recommendHeader = new ListItem(activity);
        recommendHeader.type = HomepageActivity.TYPE_RECOMMEND_HEADER;
        activity.recommendItems.add(recommendHeader);
        for (CourseItem course : courses) {
            ListItem item = new ListItem(activity);
            item.type = HomepageActivity.TYPE_RECOMMEND_ITEM;
            item.data = course;
            activity.recommendItems.add(item);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
