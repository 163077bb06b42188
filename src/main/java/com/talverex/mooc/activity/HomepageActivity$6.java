/*
 * Success callback for the opened courses sync on first login. It passes the list to
 * updateJoinedList, which only rebuilds joinedItems; redrawing is left to later adapter
 * notifications.
 */
package com.talverex.mooc.activity;

import com.talverex.mooc.business.ui.obj.CourseDetail;

import java.util.List;

import rx.functions.Action1;

class HomepageActivity$6 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$6(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        onFirstLoginCourses((List<CourseDetail>) object);
    }

    public void onFirstLoginCourses(List<CourseDetail> courses) {
        activity.updateJoinedList(courses);
    }
}
