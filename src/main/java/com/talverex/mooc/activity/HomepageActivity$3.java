/*
 * Success callback for the joined courses request in loadData. It fades the loading overlay out
 * over 500 ms. Then it rebuilds topItems as one joined header followed by one joined item per
 * course.
 */
package com.talverex.mooc.activity;

import android.view.animation.AlphaAnimation;

import com.talverex.mooc.business.ui.obj.CourseDetail;

import java.util.List;

import rx.functions.Action1;

class HomepageActivity$3 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$3(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        onCoursesLoaded((List<CourseDetail>) object);
    }

    public void onCoursesLoaded(List<CourseDetail> courses) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        activity.loader.dismiss(animation);

        // Cleared first so that a repeated load replaces the section instead of adding to it. An
        // empty result leaves topItems empty, and the completion callback then inserts the header
        // and the empty placeholder.
        activity.topItems.clear();
        if (!courses.isEmpty()) {
            ListItem listItem = new ListItem(activity);
            listItem.type = HomepageActivity.TYPE_JOINED_HEADER;
            activity.topItems.add(listItem);

            for (CourseDetail course : courses) {
                ListItem item = new ListItem(activity);
                item.data = course;
                item.type = HomepageActivity.TYPE_JOINED_ITEM;
                activity.topItems.add(item);
            }
        }
    }
}
