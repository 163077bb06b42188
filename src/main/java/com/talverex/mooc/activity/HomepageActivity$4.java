/*
 * Error callback for the joined courses request. It logs the failure, fades the loading overlay
 * out over 500 ms and refreshes the whole list.
 */
package com.talverex.mooc.activity;

import android.view.animation.AlphaAnimation;

import com.goyourfly.log.Logger;

import rx.functions.Action1;

class HomepageActivity$4 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$4(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        onCoursesError((Throwable) object);
    }

    public void onCoursesError(Throwable throwable) {
        Logger.debug(">>>>>>>Error");
        Logger.error(throwable);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        activity.loader.dismiss(animation);

        // The header and empty-state row are added only when nothing was loaded before, so a
        // failed reload keeps the courses already shown.
        if (activity.topItems.isEmpty()) {
            ListItem item = new ListItem(activity);
            item.type = HomepageActivity.TYPE_JOINED_HEADER;
            activity.topItems.add(item);

            ListItem empty = new ListItem(activity);
            empty.type = HomepageActivity.TYPE_JOINED_EMPTY;
            activity.topItems.add(empty);
        }

        activity.adapter.notifyDataSetChanged();
    }
}
