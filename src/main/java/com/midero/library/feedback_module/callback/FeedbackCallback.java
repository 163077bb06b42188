package com.midero.library.feedback_module.callback;

/** Receives the answer of a feedback call on the main thread. */
public interface FeedbackCallback<T> {
    void onSuccess(T t);
}
