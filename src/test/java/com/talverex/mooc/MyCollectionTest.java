/*
 * Checks the collection feature under Robolectric. A video collected through CacheClearModule is
 * listed in the videos tab of MyCollectionActivity, and removing it drops its row once a
 * CollectionUpdateEvent is posted. A video collected while the screen is closed reaches the server
 * when SyncService runs, and a removal later uploaded directly takes it off the server again. Rows
 * are counted through rows, which gives -1 until the tab's list and adapter exist, so each waitFor
 * keeps polling until real rows are bound.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.talverex.mooc.activity.MyCollectionActivity;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.business.net.obj.NetCollectionVideo;
import com.talverex.mooc.business.net.obj.NetGetCollectionVideo;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.fragment.MyCollectionVideoListFragment;
import com.talverex.mooc.obj.CollectionUpdateEvent;
import com.talverex.mooc.service.SyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    /**
     * The Robolectric application, used as the context for the activity and service intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The rows of the videos tab. */
    private static int rows(Activity screen) {
        // The tab fragment is found by its type among all the activity's fragments. One whose view
        // has not been created yet is skipped.
        for (Fragment page : ((MyCollectionActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page instanceof MyCollectionVideoListFragment && page.getView() != null) {
                RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
                // -1 stands for "no adapter yet" and is kept apart from a real empty list (0), so
                // a wait for 2 or 1 rows cannot pass before the list is bound.
                return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
            }
        }
        // Also -1 when no videos-tab fragment has a view yet.
        return -1;
    }

    @Test
    public void theCollectedVideosAreListedAndRemoved() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Collected before the screen opens, so its first load should hold this video beside the
        // one already collected: two rows in all.
        CacheClearModule.getInstance().addCollection("100101", "1001");
        final Activity screen = Screens.open(new Intent(app, MyCollectionActivity.class), 300);
        waitFor("two videos", () -> rows(screen) == 2);
        String shown = Screens.describe(screen);
        assertTrue(shown, shown.contains("第一讲 什么是机器学习") && shown.contains("第二讲 线性回归") && shown.contains("21:00"));

        CacheClearModule.getInstance().removeCollection("100101", "1001");
        // The event is posted after the store changed, so the screen reloads from data that no
        // longer holds the video. The wait then expects two rows to become one.
        EventBus.getDefault().post(new CollectionUpdateEvent());
        waitFor("one video", () -> rows(screen) == 1);
        assertTrue(!Screens.describe(screen).contains("第一讲 什么是机器学习"));
    }

    @Test
    public void theSyncServiceUploadsCollectingDoneOffline() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        CacheClearModule.getInstance().addCollection("100201", "1002");
        // handleIntent runs the service's onHandleIntent on the test thread. The upload is still
        // awaited by polling the server.
        Robolectric.buildIntentService(SyncService.class, new Intent(app, SyncService.class)).handleIntent();
        waitFor("the upload", () -> onServer("100201"));
        CacheClearModule.getInstance().removeCollection("100201", "1002");
        // Blocking on the upload here means the server check that follows needs no polling.
        CacheClearModule.getInstance().uploadPendingCollectionVideos().toBlocking().single();
        assertTrue(!onServer("100201"));
    }

    /** The favourites the server keeps, read without touching the ones kept here. */
    private static boolean onServer(String videoId) {
        // Asks the server through the API instead of the local store, so only what was really
        // uploaded counts. Any entry with a matching video id is a hit.
        for (NetCollectionVideo video : Api.observeAsUser("GetCollectionVideo", null, NetGetCollectionVideo.class).toBlocking().single().getData()) {
            if (videoId.equals(video.getVideoId())) return true;
        }
        return false;
    }
}
