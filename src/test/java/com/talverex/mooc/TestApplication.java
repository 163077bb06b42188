package com.talverex.mooc;

import com.talverex.mooc.application.TalverexMoocApplication;

/** The app as the tests run it: the server stand-in starts before the app reads its setting. */
public class TestApplication extends TalverexMoocApplication {
    @Override
    public void onCreate() {
        TestServer.SERVER.getBaseUrl();
        super.onCreate();
    }
}
