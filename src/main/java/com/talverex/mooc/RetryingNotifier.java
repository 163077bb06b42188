package com.talverex.mooc;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Map;

final class RetryingNotifier implements Runnable {
    final int maxAttempts;
    final Handler handler;
    final boolean notify;
    final Context context;
    final Map args;
    final boolean wait;
    int attempts;

    RetryingNotifier(int maxAttempts, Handler handler, boolean notify, Context context, Map args, boolean wait) {
        this.maxAttempts = maxAttempts;
        this.handler = handler;
        this.notify = notify;
        this.context = context;
        this.args = args;
        this.wait = wait;
        attempts = 0;
    }

    // Polls every 500 ms until the Flutter side has called "init" or the attempts run out
    @Override
    public void run() {
        // attempts rises with each wait, and a sent message is never reposted. So this stops
        // waiting for engineReady once maxAttempts polls have passed.
        if (!MainActivity.engineReady && attempts < maxAttempts) {
            ++attempts;
            handler.postDelayed(this, 500);
            return;
        }
        // Sent on a background thread because a waiting call can block for up to 10 s.
        AsyncTask.execute(new NotifyRunnable(this));
        ++attempts;
    }
}
