package com.talverex.mooc.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class MarketNewOrHotFragment$3 extends RecyclerView.OnScrollListener {
    /**
     * Guards against starting a second request while one is in flight.
     */
    boolean loading;
    final MarketNewOrHotFragment fragment;
    /**
     * Set only by an empty or null page. After a short page, say 45 items, one more request at
     * offset 45 is still made.
     */
    boolean noMoreData = false;

    MarketNewOrHotFragment$3(MarketNewOrHotFragment this$0) {
        this.fragment = this$0;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (this.noMoreData) {
            return;
        }
        // 0 is RecyclerView's idle state. The load fires only when scrolling stops with the last
        // item visible. It needs a LinearLayoutManager and a non-empty adapter.
        if (newState == 0 && !this.loading && recyclerView.getAdapter().getItemCount() > 0 && (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1) == recyclerView.getAdapter().getItemCount()) {
            this.loading = true;
            this.fragment.pageSubscription = this.fragment.fetchCourses(this.fragment.type, this.fragment.courseType, this.fragment.categoryId, this.fragment.orgId, this.fragment.flag, recyclerView.getAdapter().getItemCount(), 30).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MarketNewOrHotFragment$3$1(this), new MarketNewOrHotFragment$3$2(this));
        }
    }
}
