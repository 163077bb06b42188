/*
 * Robolectric tests drive DownloadManager through whole downloads and through the screens that
 * show them: a download that starts and finishes, one paused by a network switch or from inside an
 * event, a stored download resumed from the screen, and a deleted one. Before each test a user is
 * logged in, the class subscribes to the EventBus, the active network is faked as Wi-Fi and
 * CoreService is created. After each test all downloads are deleted and the manager is released.
 * DownloadEvent codes arrive in onEvent on the download's thread and go into a list that the test
 * thread reads under the same lock. Tests poll with waitFor until a state or an event appears.
 */
package com.talverex.mooc;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.talverex.mooc.activity.DownloadActivity;
import com.talverex.mooc.activity.VideoListActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.network.DownloadPathStore;
import com.talverex.mooc.business.ui.obj.DownloadVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.DownloadEvent;
import com.talverex.mooc.service.CoreService;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The Robolectric application, used for system services, intents and the download path.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every DownloadEvent result code in arrival order. onEvent writes it on the download's thread
     * and the tests read it, so each access holds this list's monitor.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Id of the video whose download onEvent pauses at result code 1. While it is null, URLs are
     * matched against "/null.mp4".
     */
    private String pauseOnStart;

    @Before
    public void start() throws Exception {
        // Each test runs logged in; Screens.login answers "ok" on success, and the test fails here
        // otherwise.
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Registering makes EventBus deliver DownloadEvent posts to onEvent below. stop()
        // unregisters, so a finished test's instance keeps no handler.
        EventBus.getDefault().register(this);
        // Every test starts on Wi-Fi, which the Wi-Fi-only test needs for its download to begin.
        connect(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildService(CoreService.class).create();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        // Downloads are deleted while the manager is still live and only then released, so the
        // next test does not see this test's downloads.
        DownloadManager.getInstance().deleteAllDownloads();
        DownloadManager.getInstance().release();
    }

    /**
     * The code is recorded before any pause is asked for, so the list holds code 1 even for the
     * download this handler pauses.
     */
    public void onEvent(DownloadEvent event) {
        synchronized (events) {
            events.add(event.resultCode);
        }
        // Pauses the named video's download as it starts (this runs on the download's thread).
        if (event.resultCode == 1 && event.url.endsWith("/" + pauseOnStart + ".mp4")) {
            DownloadManager.getInstance().pauseDownload(pauseOnStart);
        }
    }

    /**
     * Fakes a connected network of the given ConnectivityManager type as the active one. Code that
     * reads the active network then sees TYPE_WIFI or TYPE_MOBILE as set here.
     */
    private void connect(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Gives the manager's stored state for a video, or -1 when it has no record of it, which the
     * delete test expects after deleteVideo.
     */
    private int state(String videoId) {
        DownloadVideo video = DownloadManager.getInstance().getDownload(videoId);
        return video == null ? -1 : video.getDownloadState();
    }

    @Test
    public void aDownloadFetchesTheFileAndTheScreenListsIt() throws Exception {
        DownloadManager.getInstance().startDownload("100102");
        // The state is kept before the completion event is posted.
        waitFor("the download", () -> {
            if (state("100102") != 2) return false;
            synchronized (events) { // not around state(): the download posts its events holding the manager
                return events.contains(6);
            }
        });
        File file = new File(PreferenceUtil.getDownloadPath(app), "100102.mp4");
        // The file must hold all 300000 bytes, the same total that getDownloadedSize reports below
        // for the one finished download.
        assertEquals(300000, file.length());
        synchronized (events) {
            // The codes must begin with 0 then 1 and end with 6. Code 2 may come any number of
            // times in between, so only its presence is checked.
            assertEquals(Integer.valueOf(0), events.get(0));
            assertEquals(Integer.valueOf(1), events.get(1));
            assertTrue(events.contains(2));
            assertEquals(Integer.valueOf(6), events.get(events.size() - 1));
        }
        assertEquals(300000, DownloadManager.getInstance().getDownloadedSize());

        // The storage permission is granted before the download screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadActivity screen = (DownloadActivity) Screens.open(new Intent(app, DownloadActivity.class), 300);
        String shown = Screens.describe(screen);
        // The finished row must show the size as 0.2M; 300000 / 1048576 is about 0.29.
        assertTrue(shown, shown.contains("下载完成") && shown.contains("0.2M"));
        // 300000 / 1024 = 292.97, which the space line shows as 293.0K.
        assertTrue(((TextView) screen.findViewById(R.id.text_space)).getText().toString().startsWith("已下载视频293.0K,可用空间"));
    }

    @Test
    public void aDownloadLeftRunningWhenTheAppEndedShowsPausedAndContinuesFromTheScreen() throws Exception {
        // The app ended while 100102 was downloading: its record says running when the store opens again.
        Video video = VideoModule.getInstance().getVideo("100102").toBlocking().first();
        // The video is fetched before the manager is cleared, and its URL and JSON fill the row
        // written below.
        DownloadManager.getInstance().clear();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("download.db"), null);
        // CREATE TABLE without IF NOT EXISTS throws when download.db already has the table, so
        // this step needs the table to be absent here.
        db.execSQL("CREATE TABLE download (video_id TEXT PRIMARY KEY, url TEXT, path TEXT, download_byte INTEGER,"
                + " total_byte INTEGER, state INTEGER, video TEXT, create_time INTEGER)");
        ContentValues row = new ContentValues();
        row.put("video_id", "100102");
        row.put("url", video.getUrl());
        row.put("path", new File(DownloadPathStore.getPath(), "100102.mp4").getAbsolutePath());
        row.put("download_byte", 0L);
        row.put("total_byte", 300000L);
        // State 3 is the value the Wi-Fi test waits on as running. With download_byte 0 and
        // total_byte 300000, the file checked after the resume is the whole video.
        row.put("state", 3);
        row.put("video", new com.google.gson.Gson().toJson(video));
        row.put("create_time", System.currentTimeMillis());
        db.insert("download", null, row);
        // The database is closed before the screen opens, so the row is committed when the manager
        // reads the store.
        db.close();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadActivity screen = (DownloadActivity) Screens.open(new Intent(app, DownloadActivity.class), 300);
        // Child 1 of the list is taken as the row for 100102. For a record left running, its state
        // button must read 继续.
        TextView button = (TextView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1).findViewById(R.id.text_state);
        assertEquals("继续", button.getText().toString());
        // Clicking must take the download to state 2 with the full 300000 bytes on disk.
        button.performClick();
        waitFor("the download", () -> state("100102") == 2);
        assertEquals(300000, new File(PreferenceUtil.getDownloadPath(app), "100102.mp4").length());
    }

    @Test
    public void onMobileDataWithWifiOnlyDownloadsPauseAndResumeOnWifi() throws Exception {
        PreferenceUtil.setWifiOnly(app, true);
        DownloadManager.getInstance().startDownload("100201");
        waitFor("the download to run", () -> state("100201") == 3);
        // Notification id 0 is read as the download notification, and its text must count the one
        // running download.
        android.app.Notification shown = shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("正在缓存1个视频", shadowOf(shown).getContentText().toString());
        connect(ConnectivityManager.TYPE_MOBILE);
        // The connectivity receiver is called directly with CONNECTIVITY_ACTION, as the system
        // would call it after the switch to mobile data. With Wi-Fi only set, this must pause the
        // download (state 4).
        new CoreService.ConnectStateChangeBroadcast().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the pause", () -> state("100201") == 4);
        long part = DownloadManager.getInstance().getDownload("100201").getDownloadByte();
        // The pause must land before the full 250000 bytes, or the resume check below would prove
        // nothing.
        assertTrue(part < 250000);

        connect(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi a new CoreService is created, and the test then waits for the download to
        // reach state 2.
        Robolectric.buildService(CoreService.class).create();
        waitFor("the rest", () -> state("100201") == 2);
        File file = new File(PreferenceUtil.getDownloadPath(app), "100201.mp4");
        assertEquals(250000, file.length());
        java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r");
        in.seek(part);
        // The served bytes follow the rule that byte n is n % 251. The byte at the resume offset
        // therefore shows that the rest was written from the right place. For example, part 100000
        // must read 102, since 251 × 398 = 99898.
        assertEquals((int) (part % 251), in.read());
        in.close();
    }

    @Test
    public void deletingADownloadRemovesItsFileAndRow() throws Exception {
        DownloadManager.getInstance().startDownload("100101");
        waitFor("the download", () -> state("100101") == 2);
        // deleteVideo must drop the record (state -1), remove the file and leave no downloaded
        // video.
        DownloadManager.getInstance().deleteVideo("100101");
        assertEquals(-1, state("100101"));
        assertTrue(!new File(PreferenceUtil.getDownloadPath(app), "100101.mp4").exists());
        assertEquals(0, DownloadManager.getInstance().getDownloadedVideos().size());
    }

    /** Course 1001's video list, opened as the Course tab opens it: 100101, 100102, then 100103. */
    private RecyclerView courseVideos() throws Exception {
        // Rows are read only after the adapter holds five items. The tests use row 2 for 100102
        // and row 4 for 100103.
        FragmentActivity course = (FragmentActivity) Screens.open(new Intent(app, VideoListActivity.class)
                .putExtra("courseId", "1001").putExtra("name", "机器学习导论").putExtra("courseType", 1), 1000);
        RecyclerView list = (RecyclerView) course.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        waitFor("the videos", () -> list.getAdapter().getItemCount() == 5);
        return list;
    }

    /** The download panel that the list's row shows (download, downloading, paused or finished). */
    private static int panel(RecyclerView list, int row) {
        // A measure and a 10000-pixel-tall layout make the list bind its rows so that
        // getChildAt(row) finds a view. The loop returns the first of the four panels that is
        // visible, or 0 when none is.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int id : new int[]{R.id.ll_item_recycler_view_fragment_download, R.id.ll_item_recycler_view_fragment_downloading,
                R.id.ll_item_recycler_view_fragment_pause, R.id.ll_item_recycler_view_fragment_download_finished}) {
            if (list.getChildAt(row).findViewById(id).getVisibility() == View.VISIBLE) return id;
        }
        return 0;
    }

    @Test
    public void aDownloadFromTheCourseListShowsOnItsRowAfterReopeningAndAPausedOneShowsPaused() throws Exception {
        // Joined courses are loaded before the video list opens.
        VideoModule.getInstance().fetchJoinedCourses().toBlocking().first();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView list = courseVideos();
        // The 100103 row starts on the download panel, and a click on that panel starts the
        // download.
        assertEquals(R.id.ll_item_recycler_view_fragment_download, panel(list, 4));
        list.getChildAt(4).findViewById(R.id.ll_item_recycler_view_fragment_download).performClick();
        waitFor("the download", () -> state("100103") == 2);
        waitFor("the finished row", () -> panel(list, 4) == R.id.ll_item_recycler_view_fragment_download_finished);
        assertEquals(350000, new File(PreferenceUtil.getDownloadPath(app), "100103.mp4").length());
        // A freshly opened list must show the same finished panel, so the row reflects the stored
        // download and not only the screen that started it.
        assertEquals(R.id.ll_item_recycler_view_fragment_download_finished, panel(courseVideos(), 4));

        // onEvent pauses 100102 as soon as its start event arrives, so the download reaches state
        // 4 without finishing.
        pauseOnStart = "100102";
        DownloadManager.getInstance().startDownload("100102");
        waitFor("the pause", () -> state("100102") == 4);
        waitFor("the paused row", () -> panel(list, 2) == R.id.ll_item_recycler_view_fragment_pause);
        // A freshly opened list must also show the pause panel for 100102.
        assertEquals(R.id.ll_item_recycler_view_fragment_pause, panel(courseVideos(), 2));
    }

    @Test
    public void aLongPressOnThePausedDownloadOfTheVideoInfoAsksToCancelAndDoesNotResumeIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pauseOnStart = "100102";
        DownloadManager.getInstance().startDownload("100102");
        waitFor("the pause", () -> state("100102") == 4);
        // Cleared once the download is paused, so a later start event for 100102 is not paused by
        // onEvent. The test then checks that the state stays at 4.
        pauseOnStart = null;
        Video video = VideoModule.getInstance().getVideo("100102").toBlocking().single();
        // The player screen for course 1001 and this video carries the same pause panel as the
        // list.
        FragmentActivity screen = (FragmentActivity) Screens.open(
                IntentHelper.createPlayerIntent(app, SubtitleOverviewPlayerActivity.class, "1001", video), 1000);
        View paused = screen.findViewById(R.id.ll_item_recycler_view_fragment_pause);
        waitFor("the paused panel", () -> paused.getVisibility() == View.VISIBLE);

        // A finger held on the panel past the long-press time, then lifted.
        long down = SystemClock.uptimeMillis();
        paused.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling the main looper past the long-press timeout lets the long-press callback run
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        paused.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Screens.idle(1000);

        // The long press must open a dialog asking whether to cancel, and the download must stay
        // paused (4) rather than resume.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("是否取消下载本视频？", message.getText().toString());
        assertEquals(4, state("100102"));
    }
}
