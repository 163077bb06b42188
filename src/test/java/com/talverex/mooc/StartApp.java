package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: runs the app from its launcher with the server stand-in and prints the screen
 * it reaches (mvn -B test -Dtest=StartApp). With -Dstart.activity=<class> (and -Dstart.extras=key=value,...) it opens that screen;
 * with -Dstart.user=<username> it first logs in and runs the first sync.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in: " + TestServer.SERVER.getBaseUrl());
        Context context = RuntimeEnvironment.getApplication();
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) { // logs in with the seeded password and runs the first sync, as a login does
            System.out.println("Login: " + Screens.login(user, "123456"));
            Screens.follow(new Intent(context, com.talverex.mooc.activity.FirstLoginActivity.class), 3000);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1].replaceAll("^'(.*)'$", "$1"));
        }
        Activity activity = Screens.follow(intent, 3000);
        System.out.println(Screens.describe(activity));
    }
}
