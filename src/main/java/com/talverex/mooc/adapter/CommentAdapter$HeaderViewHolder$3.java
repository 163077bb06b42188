/*
 * Error handler for the fetchVideo call in startDownload. It only prints the stack trace, so a
 * failed fetch leaves the download state and the header unchanged and tells the user nothing.
 */
package com.talverex.mooc.adapter;

import rx.functions.Action1;

class CommentAdapter$HeaderViewHolder$3 implements Action1<Throwable> {

    final CommentAdapter$HeaderViewHolder holder;

    CommentAdapter$HeaderViewHolder$3(CommentAdapter$HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Throwable throwable) {
        this.logError(throwable);
    }

    public void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

}
