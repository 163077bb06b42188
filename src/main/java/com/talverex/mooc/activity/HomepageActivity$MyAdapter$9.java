/*
 * Click listener for an opened course card. Like the joined row listener, it opens
 * VideoListActivity with the course name and id under request code 10 and clears the course's
 * new-unread flag. It has no holder, so nothing on screen changes.
 */
package com.talverex.mooc.activity;

import android.content.Intent;
import android.view.View;

import com.talverex.mooc.business.core.BusinessService;

class HomepageActivity$MyAdapter$9 implements View.OnClickListener {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.business.ui.obj.CourseDetail course;

    HomepageActivity$MyAdapter$9(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, com.talverex.mooc.business.ui.obj.CourseDetail course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(adapter.activity, VideoListActivity.class);
        intent.putExtra("name", course.getName());
        intent.putExtra("courseId", course.getCourseId());
        adapter.activity.startActivityForResult(intent, 10);
        BusinessService.getInstance().setNewUnread(course.getCourseId(), false);
    }
}
