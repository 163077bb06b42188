/*
 * Tests the play history screen. A history fetched from the server is listed, an empty one shows a
 * tip, and videos played for the first time end up in the history with their titles, school and
 * cover. Those videos are played either from a joined course's list or through a deep link into a
 * course not joined. The first-play tests set up with startWithNoHistory: no local history,
 * auto-play off and a connected Wi-Fi network. Each play then goes through playAndLeave, which
 * builds the player from the intent the previous screen started, taps play, waits for the video
 * view and tears the player down.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.talverex.mooc.activity.MyIntentActivity;
import com.talverex.mooc.activity.MyPlayHistoryActivity;
import com.talverex.mooc.activity.VideoListActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    @Test
    public void thePlayHistoryIsListed() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Blocking on the fetch fills the history before the screen opens, so the screen can show
        // it at once. The count of 2 is what the server's history is expected to hold.
        PlayPositionModule.getInstance().fetchPlayHistory().toBlocking().single();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyPlayHistoryActivity.class), 300);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        String shown = Screens.describe(screen);
        assertTrue(shown, shown.contains("第二讲 线性回归") && shown.contains("斯坦福大学"));
    }

    @Test
    public void anEmptyHistoryShowsTheTip() throws Exception {
        // With the local history cleared, the screen has nothing to list and shows the empty tip.
        PlayPositionModule.getInstance().clear();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyPlayHistoryActivity.class), 100);
        assertTrue(Screens.describe(screen).contains("还没有播放记录"));
    }

    /** Logged in, with no play history, on Wi-Fi, where a video waits for its play button. */
    private static void startWithNoHistory() throws InterruptedException {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        PlayPositionModule.getInstance().clear();
        // With auto-play off, each player waits for the tap in playAndLeave, so playing starts
        // only where the test decides.
        PreferenceUtil.setAutoPlay(RuntimeEnvironment.getApplication(), false);
        // A connected Wi-Fi network is set as active on the shadowed ConnectivityManager, so the
        // app sees a network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Plays the video in the player the screen started, then leaves it. */
    private static void playAndLeave(Activity screen) throws InterruptedException {
        // getNextStartedActivity takes the intent the screen started and removes it from the
        // queue. Each call therefore needs a fresh start, which is why every click is followed by
        // its own playAndLeave.
        ActivityController<SubtitleOverviewPlayerActivity> player = Robolectric.buildActivity(
                SubtitleOverviewPlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        Screens.idle(300);
        player.get().findViewById(R.id.video_play).performClick();
        Screens.waitFor("the player", () -> player.get().findViewById(R.id.video_view) != null);
        // The player is paused, stopped and destroyed before the history is read.
        player.pause().stop().destroy();
    }

    @Test
    public void theFirstOpenShowsTheVideosPlayedFromACourse() throws Exception {
        startWithNoHistory();
        // The joined courses are fetched first so the course screen opened next has its course
        // data.
        VideoModule.getInstance().fetchJoinedCourses().toBlocking().first();
        FragmentActivity course = (FragmentActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("courseId", "1001").putExtra("name", "机器学习导论").putExtra("courseType", 1), 1000);
        RecyclerView list = (RecyclerView) course.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // Five rows are expected for this course. The loop below plays the ones at positions 1 and
        // 2.
        Screens.waitFor("the videos", () -> list.getAdapter().getItemCount() == 5);
        for (int row : new int[]{1, 2}) {
            // Measuring and laying out on a 1080 by 10000 box makes every row a child. getChildAt
            // can then reach positions 1 and 2 without scrolling. This is redone on each pass
            // because the list is rebound after returning from the player.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 10000);
            list.getChildAt(row).performClick();
            playAndLeave(course);
        }
        // A 500 ms open lets the history screen load what the two plays recorded.
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyPlayHistoryActivity.class), 500);
        String shown = Screens.describe(screen);
        assertTrue(shown, shown.contains("第一讲 什么是机器学习") && shown.contains("第二讲 线性回归") && shown.contains("斯坦福大学"));
        // The first of the two newest entries must carry a cover URL ending in the video's image
        // path. This shows the cover is stored with the history, not only the title.
        assertTrue(PlayPositionModule.getInstance().getPlayHistories(0, 2).get(0).getVideoCover().endsWith("/images/video_100102.jpg"));
    }

    @Test
    public void theFirstOpenShowsAVideoPlayedFromACourseNotJoined() throws Exception {
        startWithNoHistory();
        // A deep link naming both the video and a course the user has not joined.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("talverexmooc://video?videoId=100302&courseId=1003"));
        Activity opener = Screens.open(link.setClass(RuntimeEnvironment.getApplication(), MyIntentActivity.class), 100);
        // The opener finishes once it has started the player, so the player intent is queued for
        // playAndLeave.
        Screens.waitFor("the player", opener::isFinishing);
        playAndLeave(opener);
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyPlayHistoryActivity.class), 500);
        String shown = Screens.describe(screen);
        assertTrue(shown, shown.contains("第二讲 图") && shown.contains("麻省理工学院"));
        // Only one video was played, so one entry is read and its cover path checked.
        assertTrue(PlayPositionModule.getInstance().getPlayHistories(0, 1).get(0).getVideoCover().endsWith("/images/video_100302.jpg"));
    }
}
