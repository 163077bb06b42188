/*
 * Success handler for the search subscription. It receives the loaded course list on the main
 * thread, closes the loading dialog first, and then gives the list to the activity's adapter,
 * which shows either the rows or the empty-state view.
 */
package com.talverex.mooc.activity;

import com.goyourfly.loading.AnimationHelper;
import com.talverex.mooc.business.ui.obj.CourseDetail;

import java.util.List;

import rx.functions.Action1;

class CourseListCallback implements Action1 {
    final MarketSearchResultActivity activity;
    final AnimationHelper dialog;


    CourseListCallback(MarketSearchResultActivity activity, AnimationHelper dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        showCourses((List<CourseDetail>) o);
    }


    public void showCourses(List<CourseDetail> courses) {
        dialog.dismiss();
        activity.adapter.setItems(courses);
    }

}
