package com.talverex.mooc;

import com.talverex.mooc.application.TalverexMoocApplication;

/** The app as the tests run it: the server stand-in starts before the app reads its setting. */
public class TestApplication extends TalverexMoocApplication {
    @Override
    public void onCreate() {
        TestServer.SERVER.getBaseUrl();
        // ButterKnife turns its clicks back on from a main-looper post; a test that ended right
        // after a click leaves them off for the next test in this JVM.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // A new process has a new EventBus. The one of an earlier test still holds its screens,
            // and its main-thread poster stays busy for good when that test ended with a delivery
            // pending (the main looper is cleared between tests).
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
