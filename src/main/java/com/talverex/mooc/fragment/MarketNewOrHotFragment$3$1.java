package com.talverex.mooc.fragment;

import com.talverex.mooc.business.ui.obj.CourseDetail;

import java.util.List;

import rx.functions.Action1;

class MarketNewOrHotFragment$3$1 implements Action1<List<CourseDetail>> {
    final MarketNewOrHotFragment$3 val$scrollListener;

    MarketNewOrHotFragment$3$1(MarketNewOrHotFragment$3 this$1) {
        this.val$scrollListener = this$1;
    }

    public void call(List<CourseDetail> courseDetailBeen) {
        // Cleared first so that empty results also unlock the listener.
        this.val$scrollListener.loading = false;
        // A null or empty page marks the end of the list and stops all further paging.
        if (courseDetailBeen == null || courseDetailBeen.isEmpty()) {
            this.val$scrollListener.noMoreData = true;
            return;
        }
        // Appends rather than replaces, keeping earlier pages in place.
        this.val$scrollListener.fragment.adapter.addItems(courseDetailBeen);
        this.val$scrollListener.fragment.adapter.notifyDataSetChanged();
    }
}
