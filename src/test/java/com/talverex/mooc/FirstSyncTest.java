/*
 * Robolectric tests of the first sync after a login. Each test logs in with the same account
 * through login(). The first two tests build FirstLoginActivity and wait for it to finish. The
 * first then checks the rows the sync left in six SQLite stores, the services it started and the
 * broadcast it sent. The second opens a course's video list to check the history markers and the
 * resume position. The third runs RedPointService and RefreshService directly and checks the
 * "settings" flags and the refresh broadcast, and the fourth breaks the stored token and expects
 * the sync to log the user out.
 */
package com.talverex.mooc;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.activity.FirstLoginActivity;
import com.talverex.mooc.activity.VideoListActivity;
import com.talverex.mooc.service.RedPointService;
import com.talverex.mooc.service.RefreshService;
import com.talverex.mooc.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstSyncTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Asserting the "ok" answer here makes a failed login stop the test at its cause rather than
     * later as a missing row or flag.
     */
    private void login() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    /**
     * Opens the named database file read-only from the app's database path and counts one table's
     * rows. The finally closes the handle even when the count throws, for example when the table
     * does not exist.
     */
    private long rows(String database, String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }

    @Test
    public void theEightTasksFillTheStoresThenTheServicesStart() throws Exception {
        login();
        // The listener is registered before the screen is built, so a state-change broadcast sent
        // during the sync is already captured.
        final List<String> broadcasts = Screens.broadcasts("com.talverex.mooc.BROADCAST_STATE_CHANGED");
        // Clearing the queue leaves only the services that the sync itself starts, so the two
        // getNextStartedService calls below see them in start order.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the app's own start started SensorService
        FirstLoginActivity screen = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        // The sync screen finishing is the signal that every store has been filled.
        waitFor("sync", screen::isFinishing);

        // One assertion per store the sync fills, with the counts of this account's data on the
        // test server: two joined courses, three progress rows and so on.
        assertEquals(2, rows("video.db", "joined_course"));
        assertEquals(3, rows("video.db", "play_progress"));
        assertEquals(2, rows("play_position.db", "play_history"));
        assertEquals(3, rows("entry.db", "entry"));
        assertEquals(2, rows("channel.db", "subscribed_channel"));
        assertEquals(1, rows("collection.db", "collection"));
        // getNextStartedService takes services in start order, so RedPointService must start
        // before RefreshService or both assertions fail.
        assertEquals(RedPointService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        Intent refresh = shadowOf(screen).getNextStartedService();
        assertEquals(RefreshService.class.getName(), refresh.getComponent().getClassName());
        // The extra is read with a false default, so an intent without it fails this check.
        assertEquals(true, refresh.getBooleanExtra("noitfy", false));
        // The list's string form pins exactly one broadcast of this action.
        assertEquals("[com.talverex.mooc.BROADCAST_STATE_CHANGED]", broadcasts.toString());
    }

    @Test
    public void theLearningHistoryMarksTheCoursesLastVideoAndWhereAVideoWasLeft() throws Exception {
        login();
        FirstLoginActivity sync = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        waitFor("sync", sync::isFinishing);
        // Autoplay is switched off and a connected Wi-Fi network is reported before the course
        // opens; the player below is started with its play button.
        PreferenceUtil.setAutoPlay(app, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FragmentActivity course = (FragmentActivity) Screens.open(new Intent(app, VideoListActivity.class)
                .putExtra("courseId", "1001").putExtra("name", "机器学习导论").putExtra("courseType", 1), 1000);
        // The list lives in the screen's first fragment, not in the activity's own layout.
        RecyclerView list = (RecyclerView) course.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        waitFor("the videos", () -> list.getAdapter().getItemCount() == 5);
        // Without a measure and layout the RecyclerView has no child views; the 10000 px height is
        // enough for all five rows, so getChildAt can reach them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // 100102 was played last, 100101 was left at 5:15.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.iv).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv).getVisibility());
        list.getChildAt(1).performClick();
        FragmentActivity player = (FragmentActivity) Screens.open(shadowOf(course).getNextStartedActivity(), 300);
        player.findViewById(R.id.video_play).performClick();
        waitFor("the player", () -> player.findViewById(R.id.video_view) != null);
        // 315000 ms is the 5:15 from the history: 5 × 60 + 15 = 315 seconds.
        assertEquals(315000, ((VideoView) player.findViewById(R.id.video_view)).getCurrentPosition());
    }

    @Test
    public void theServicesSetTheRedPointsAndRefresh() throws Exception {
        login();
        // handleIntent runs the service's work on the test thread, so no startService or
        // scheduling is involved.
        Robolectric.buildIntentService(RedPointService.class, new Intent(app, RedPointService.class)).handleIntent();
        // Once the sub-group flag is set, the other flags are read directly.
        waitFor("sub groups", () -> settings().getBoolean("has_new_sub_group", false));
        assertTrue(settings().getBoolean("has_new_video", false));
        assertTrue(settings().getLong("local_video_time", 0) > 0);
        assertTrue(settings().getBoolean("has_topic", false));
        assertTrue(settings().getBoolean("has_activity", false));

        final List<String> broadcasts = Screens.broadcasts("com.talverex.mooc.refresh");
        Robolectric.buildIntentService(RefreshService.class, new Intent(app, RefreshService.class)).handleIntent();
        // Idling the main looper delivers the broadcast sent from the service before the list is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[com.talverex.mooc.refresh]", broadcasts.toString());

        // Logged out, there is nothing to refresh.
        UserModule.getInstance().logout();
        Robolectric.buildIntentService(RefreshService.class, new Intent(app, RefreshService.class)).handleIntent();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The size stays at the one broadcast of the logged-in run: the run after logout adds
        // none.
        assertEquals(1, broadcasts.size());
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; every flag read above comes from this one file.
     */
    private android.content.SharedPreferences settings() {
        return app.getSharedPreferences("settings", 0);
    }

    @Test
    public void aRefusedSyncLogsOut() throws Exception {
        login();
        // commit writes synchronously, so the bad token is in place before the sync screen reads
        // it.
        app.getSharedPreferences("usermodule_user", 0).edit().putString("token", "not-a-token").commit();
        FirstLoginActivity screen = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        waitFor("failure", screen::isFinishing);
        waitFor("message", () -> "初始化异常，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserModule.getInstance().isLogin());
        // Each refused task reports its failure: let them all arrive before the test ends.
        for (int shown = -1; shown != ShadowToast.shownToastCount(); ) {
            shown = ShadowToast.shownToastCount();
            Screens.idle(1000);
        }
    }
}
