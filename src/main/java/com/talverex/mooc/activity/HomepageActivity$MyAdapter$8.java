/*
 * Error callback for the course users request of an opened course row. It replaces the fetching
 * text with a fixed failure text and leaves the join count unchanged, so the next bind asks again.
 */
package com.talverex.mooc.activity;

import rx.functions.Action1;

class HomepageActivity$MyAdapter$8 implements Action1 {
    final com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter;
    final com.talverex.mooc.activity.HomepageActivity$OpenItemViewHolder holder;

    HomepageActivity$MyAdapter$8(com.talverex.mooc.activity.HomepageActivity$MyAdapter adapter, com.talverex.mooc.activity.HomepageActivity$OpenItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void call(Object object) {
        showJoinError((Throwable) object);
    }

    public void showJoinError(Throwable e) {
        holder.textJoinNum.setText("获取失败");
    }
}
