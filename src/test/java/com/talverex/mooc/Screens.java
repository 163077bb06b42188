package com.talverex.mooc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs screens as the program does: opens an activity from its Intent, lets its main-thread work
 * and its server calls finish, and follows the screens it starts.
 */
public class Screens {
    /** Opens the Intent's activity and lets it run for the given time of the main looper. */
    public static Activity open(Intent intent, long millis) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(millis);
        return activity;
    }

    /** Lets background work post back and the main looper run, in steps of 100 ms. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t <= millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting for " + what + "; last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The actions of the broadcasts with the given action that the app sends from now on. */
    public static List<String> broadcasts(String action) {
        final List<String> received = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return received;
    }

    /**
     * A pull to refresh on the SwipeRefreshLayout: its spinner is not drawn here, so its listener
     * is called as the pull does.
     */
    public static void pull(View swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    /** What the main thread throws and nothing catches while the steps run, which would end the app. */
    public static List<Throwable> crashes(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Logs in through the account module; the answer is "ok" or the module's reason. */
    public static String login(String username, String password) throws InterruptedException {
        final java.util.concurrent.atomic.AtomicReference<String> answer = new java.util.concurrent.atomic.AtomicReference<>();
        com.midero.usermodule.business.UserModule.getInstance().login(username, password,
                new com.midero.usermodule.business.UserModule.OnPostListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        answer.set("ok");
                    }

                    @Override
                    public void onFailure(String error) {
                        answer.set(error);
                    }
                });
        waitFor("login", () -> answer.get() != null);
        return answer.get();
    }

    /** Follows the screens that each screen starts, up to the one that starts none. */
    public static Activity follow(Intent intent, long millis) throws Exception {
        Activity activity = open(intent, millis);
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = open(next, millis);
        }
        return activity;
    }

    /** The activity's name and the texts a person sees on it, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
