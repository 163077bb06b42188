/*
 * Tests MyCommentActivity, which lists the user's own topics, under Robolectric. The first test
 * checks that the list fills from the server. The second checks that a row tapped during a pull to
 * refresh starts no activity. The third checks that leaving the screen while a tapped video is
 * still being fetched raises nothing. rows gives -1 until the list view and its adapter exist, so
 * every wait on rows(screen) > 0 only passes once real rows are bound.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talverex.mooc.activity.MyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {

    private static int rows(Activity screen) {
        // The activity's findViewById can return null before the fragment's view is attached. That
        // case, like a missing adapter, counts as -1.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void myCommentsAreListedByCategory() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        final Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class), 300);
        waitFor("my topics", () -> rows(screen) > 0);
        String shown = Screens.describe(screen);
        // The rendered text is the failure message, so a failed check shows what the screen held.
        assertTrue(shown, shown.contains("话题") && shown.contains("回复") && shown.contains("慕课学员"));
    }

    @Test
    public void aRowTappedWhileTheListRefreshesOpensNothing() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        final Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class), 300);
        waitFor("my topics", () -> rows(screen) > 0);
        // The first fragment is taken as the list's page. Its view holds both the list and the
        // refresh layout.
        View page = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // A pull to refresh (its spinner is not drawn here, so its listener is called as the pull
        // does), then a tap on the first row before the answer comes.
        Screens.pull(page.findViewById(R.id.swipeRefreshLayout));
        // The tap lands while the refresh's answer is still pending.
        list.getChildAt(0).performClick();
        // No started activity means the tap was ignored during the refresh.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Waiting for rows again lets the refresh's answer arrive before the test ends.
        waitFor("my topics again", () -> rows(screen) > 0);
    }

    @Test
    public void leavingBeforeATappedVideoAnswersDoesNotCrash() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        ActivityController<MyCommentActivity> controller = Robolectric.buildActivity(MyCommentActivity.class).setup();
        final Activity screen = controller.get();
        waitFor("my topics", () -> rows(screen) > 0);
        RecyclerView list = (RecyclerView) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view);
        // Holding the shared test server keeps the video request unanswered, so the screen can be
        // torn down while it is in flight.
        TestServer.SERVER.setHeld(true);
        try {
            // The second topic is on a video, which is fetched before it plays; the screen is
            // left before the answer.
            assertEquals(new ArrayList<Throwable>(), Screens.crashes(() -> {
                // Row 1 is the second topic, the one on a video.
                list.getChildAt(1).performClick();
                // Full teardown comes before the server is released, so the late answer reaches a
                // destroyed activity.
                controller.pause().stop().destroy();
                TestServer.SERVER.setHeld(false);
                // Idling inside the crash capture gives the released answer time to be delivered,
                // so any exception it raises is collected and compared with the empty list.
                Screens.idle(1000);
            }));
        } finally {
            // Released again in finally so a failed assertion cannot leave the shared server held
            // for later tests.
            TestServer.SERVER.setHeld(false);
        }
    }
}
