/*
 * Click listener for a joined course row. It opens VideoListActivity with the course name and id
 * and clears the course's new-unread flag in BusinessService. It also hides the row's unread
 * marker at once.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.view.View;

import com.talverex.mooc.business.core.BusinessService;
import com.talverex.mooc.business.ui.obj.CourseDetail;

class HomepageActivity$MyAdapter$4 implements View.OnClickListener {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.business.ui.obj.CourseDetail course;
    final com.talverex.mooc.activity.HomepageActivity$JoinedItemViewHolder holder;

    HomepageActivity$MyAdapter$4(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, CourseDetail course, com.talverex.mooc.activity.HomepageActivity$JoinedItemViewHolder holder) {
        this.adapter = adapter;
        this.course = course;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(adapter.activity, VideoListActivity.class);
        intent.putExtra("name", course.getName());
        intent.putExtra("courseId", course.getCourseId());
        // Request code 10. The activity's onActivityResult reads the returned course id without
        // checking this code and moves that course up in topItems.
        adapter.activity.startActivityForResult(intent, 10);
        BusinessService.getInstance().setNewUnread(course.getCourseId(), false);

        // Hiding the marker here updates the visible row at once, without waiting for a rebind.
        holder.unreadMsg.setVisibility(View.INVISIBLE);
    }
}
