package com.midero.library.feedback_module.callback;

/** Receives the reason a feedback call failed, on the main thread. */
public interface FeedbackErrorCallback {
    void onError(String error);
}
