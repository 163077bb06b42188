/*
 * Sends one queued message from RetryingNotifier, named "notifyMsg" or "clickMsg" by its notify
 * flag, with its args and wait setting.
 */
package com.talverex.mooc;

class NotifyRunnable implements Runnable {
    final RetryingNotifier notifier;

    NotifyRunnable(RetryingNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        if (notifier.notify)
            MainActivity.invokeFlutterMethodAndWait(notifier.context, "notifyMsg", notifier.args, notifier.wait);
        else
            MainActivity.invokeFlutterMethodAndWait(notifier.context, "clickMsg", notifier.args, notifier.wait);
    }
}
