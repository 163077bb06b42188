// Stand-in for the goyourfly SafeAsyncTask (not served by any registry): execute() runs call() on
// a background thread and hands its result to onSuccess, or what it threw to onException, on the
// main thread.
package com.goyourfly.base_task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SafeAsyncTask<T> implements Callable<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Override
    public abstract T call() throws Exception;

    protected void onSuccess(T result) {
    }

    protected void onException(Exception e) {
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = call();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            onException(e);
                        }
                    });
                }
            }
        });
    }
}
