package com.talverex.mooc.business.ui.obj;

/**
 * The private chat threads (top-level comments of target "私信") between the user and another one, a page at a time.
 */
public class SessionList {
    private java.util.List<Comment> threads;

    public java.util.List<Comment> getThreads() {
        return threads;
    }

    public void setThreads(java.util.List<Comment> threads) {
        this.threads = threads;
    }
}
