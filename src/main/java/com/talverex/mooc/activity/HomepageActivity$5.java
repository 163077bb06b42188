/*
 * Completion callback for the joined courses request. After fading out the loading overlay, it
 * adds an empty state if no courses arrived and sets the notification tip from the unread count.
 * It then refreshes the list, rebuilds the opened courses section and starts the recommendation
 * request.
 */
package com.talverex.mooc.activity;

import android.view.animation.AlphaAnimation;

import com.goyourfly.log.Logger;
import com.talverex.mooc.business.core.BusinessService;
import com.talverex.mooc.business.core.MessageRepository;

import rx.functions.Action0;

class HomepageActivity$5 implements Action0 {
    final com.talverex.mooc.activity.HomepageActivity activity;

    HomepageActivity$5(com.talverex.mooc.activity.HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        Logger.debug("HomaPageActivity:推送一條新消息");
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        activity.loader.dismiss(animation);

        if (activity.topItems.isEmpty()) {
            ListItem item = new ListItem(activity);
            item.type = HomepageActivity.TYPE_JOINED_HEADER;
            activity.topItems.add(item);

            ListItem empty = new ListItem(activity);
            empty.type = HomepageActivity.TYPE_JOINED_EMPTY;
            activity.topItems.add(empty);
        }

        // Example: 3 unread messages give tip text with 3 in it. A count of 0 sets the data to
        // null, and the adapter then hides the tip row's container.
        int count = MessageRepository.getInstance().getUnreadCount();
        if (count > 0) {
            activity.tipItem.data = "您有" + count + "条新的课程信息";
        } else {
            activity.tipItem.data = null;
        }


        activity.adapter.notifyDataSetChanged();

        // This runs after notifyDataSetChanged; the recommendation callback started next calls
        // notifyDataSetChanged again.
        activity.updateJoinedList(BusinessService.getInstance().getOpenedCourses(0, 10));

        activity.loadRecommend();
    }
}
