package com.talverex.mooc.fragment;

import rx.functions.Action1;

class MarketNewOrHotFragment$3$2 implements Action1<Throwable> {
    final MarketNewOrHotFragment$3 val$scrollListener;

    MarketNewOrHotFragment$3$2(MarketNewOrHotFragment$3 this$1) {
        this.val$scrollListener = this$1;
    }

    public void call(Throwable throwable) {
        // Clears loading without setting noMoreData, so the next idle scroll at the end retries
        // the same offset.
        this.val$scrollListener.loading = false;
        throwable.printStackTrace();
    }
}
