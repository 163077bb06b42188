/*
 * Tests the launch path. The launcher activity is WelcomeActivity; on a first run it leads to
 * FirstGuideActivity, whose start button opens MainActivity, and a later launch lands on
 * MainActivity. The splash stores the server's config and still moves on when the server is
 * unavailable. The guide's login button goes through PendingLoginActivity to LoginActivity and on
 * to FirstLoginActivity, and a logged-in user skips both the guide and the pending login.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.midero.usermodule.ui.LoginActivity;
import com.talverex.mooc.activity.FirstGuideActivity;
import com.talverex.mooc.activity.FirstLoginActivity;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.PendingLoginActivity;
import com.talverex.mooc.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void serverBackUp() {
        TestServer.SERVER.setAvailable(true);
    }

    /**
     * The package manager's launch intent points at the activity the manifest marks as launcher,
     * checked first in the test below.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void theFirstRunShowsTheGuideThenStartOpensHomeAndLaterLaunchesGoHome() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), launcher().getComponent().getClassName());
        Activity guide = Screens.follow(launcher(), 2500);
        assertEquals(FirstGuideActivity.class, guide.getClass());
        // The splash loaded the settings from the server stand-in.
        assertTrue(app.getSharedPreferences("config", 0).getString("config", "").contains(TestServer.SERVER.getBaseUrl()));

        guide.findViewById(R.id.btn_start).performClick();
        // The start button both finishes the guide and starts the home screen.
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // The same launcher intent now reaches MainActivity, since the guide has already been
        // passed once.
        assertEquals(MainActivity.class, Screens.follow(launcher(), 2500).getClass());
    }

    @Test
    public void theSplashMovesOnWhenTheServerIsDown() throws Exception {
        TestServer.SERVER.setAvailable(false);
        assertEquals(FirstGuideActivity.class, Screens.follow(launcher(), 2500).getClass());
        // The "" default means nothing was stored: the splash moved on without a config.
        assertEquals("", app.getSharedPreferences("config", 0).getString("config", ""));
    }

    @Test
    public void aGuidePageLeadsToTheNextAndLoginOpensTheLoginFlow() throws Exception {
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        // The first page's bottom text leads to the second page.
        pager.getChildAt(0).findViewById(R.id.bottomText).performClick();
        assertEquals(1, pager.getCurrentItem());

        guide.findViewById(R.id.btn_login).performClick();
        Intent pending = shadowOf(guide).getNextStartedActivity();
        assertEquals(PendingLoginActivity.class.getName(), pending.getComponent().getClassName());
        // Back from the login returns to the guide, which is still open.
        assertTrue(!guide.isFinishing());

        PendingLoginActivity screen = Robolectric.buildActivity(PendingLoginActivity.class, pending).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The same request's result is replayed below through receiveResult, so it must carry this
        // code.
        assertEquals(36, login.requestCode);
        // RESULT_OK with no data stands for a finished login; the pending screen then starts the
        // sync screen and closes.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(FirstLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLoggedInUserSkipsTheGuide() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        // The guide finishes during its own setup when the user is already logged in.
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A logged-in user's pending login closes at once.
        assertTrue(Robolectric.buildActivity(PendingLoginActivity.class).setup().get().isFinishing());
    }
}
