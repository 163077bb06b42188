/*
 * Success callback for the course users request made when an opened course row has no join count
 * yet. It stores the returned total on the course and shows it on the row followed by the people
 * suffix. While that total is above zero, later binds of the same course skip the request.
 */
package com.talverex.mooc.activity;

import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.GetUserList;

import rx.functions.Action1;

class HomepageActivity$MyAdapter$7 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.business.ui.obj.CourseDetail course;
    final com.talverex.mooc.activity.HomepageActivity$OpenItemViewHolder holder;

    HomepageActivity$MyAdapter$7(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, CourseDetail course, com.talverex.mooc.activity.HomepageActivity$OpenItemViewHolder holder) {
        this.adapter = adapter;
        this.course = course;
        this.holder = holder;
    }

    @Override
    public void call(Object object) {
        showJoinNum((GetUserList) object);
    }

    public void showJoinNum(GetUserList list) {
        course.setJoinNum(list.getTotal());
        holder.textJoinNum.setText(course.getJoinNum() + "人");
    }
}
