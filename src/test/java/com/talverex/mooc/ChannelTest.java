/*
 * Checks channel pages, the user's subscriptions and their unread counts against the test server.
 * Before each test, the channel and article-collection modules are cleared so earlier
 * subscriptions do not leak in. Screens open through `Screens.open` with a settle time, and the
 * list helper forces a measure and layout so its rows exist. The test registers itself on the
 * default `EventBus` around the subscribe steps to count `SubscribeChangedEvent`s.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MySubscribeActivity;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.obj.SubscribeChangedEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's screen, the user's subscriptions and their sync with the server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /** Each test starts with nothing kept here from an earlier one. */
    @Before
    public void forgetWhatIsKeptHere() {
        ChannelModule.getInstance().clear();
        ArticleCollectionModule.getInstance().clear();
    }

    /**
     * Filled by `onEvent` while this instance is registered on `EventBus`; it only counts events
     * raised inside the try block of the first test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Called by `EventBus`, which matches subscriber methods by the `onEvent` name and parameter
     * type.
     */
    public void onEvent(SubscribeChangedEvent event) {
        events.add(event);
    }

    private static Activity channel(String id) throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class)
                .putExtra("id", id).putExtra("name", id), 1500);
    }

    private static RecyclerView laidOut(Activity activity) {
        // A plain `measure(0, 0)` followed by a layout 1080 wide and 10000 tall gives the list
        // room to create every row, so `getChildAt(i)` matches adapter position i in these short
        // lists.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button before the
        // test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChannelShowsItsHeaderAndVideosAndIsSubscribedAndUnsubscribedThere() throws Exception {
        Activity screen = channel("ch1");
        RecyclerView list = laidOut(screen);
        View header = list.getChildAt(0);
        assertEquals("TED演讲 · TED Talks", text(header, R.id.text_channel_name));
        assertEquals("星火字幕组", ((TextView) screen.findViewById(R.id.text_team_name)).getText().toString());
        // Header, tab switch, the channel's 3 single videos (newest first), footer.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("如何说话让人愿意听", text(list.getChildAt(2), R.id.text_name));

        // The other tab: the channel's courses.
        list.getChildAt(1).findViewById(R.id.tab_select).performClick();
        // The tab switch reloads from the server, so the test waits and lays the list out again
        // before reading rows.
        Screens.idle(1000);
        laidOut(screen);
        // With the same header, tab switch and footer rows, 4 leaves a single course row, again at
        // position 2.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("脆弱的力量（三讲）", text(list.getChildAt(2), R.id.text_name));

        EventBus.getDefault().register(this);
        try {
            TextView subscribe = (TextView) list.getChildAt(0).findViewById(R.id.btn_subscribe);
            assertEquals("订阅", subscribe.getText().toString());
            subscribe.performClick();
            assertTrue(ChannelModule.getInstance().isSubscribed("ch1"));
            // The header row is rebound after the click, so the button is looked up again rather
            // than reusing the old view.
            laidOut(screen);
            subscribe = (TextView) list.getChildAt(0).findViewById(R.id.btn_subscribe);
            assertEquals("已订阅", subscribe.getText().toString());

            subscribe.performClick();
            // Unsubscribing asks for confirmation first; subscribing does not. Together they raise
            // the 2 events counted below.
            confirm();
            assertFalse(ChannelModule.getInstance().isSubscribed("ch1"));
            assertEquals(2, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void mySubscriptionsListTheChannelsAndUnsubscribeThere() throws Exception {
        ChannelModule.getInstance().subscribe("ch3");
        ChannelModule.getInstance().subscribe("ch7");
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class), 1500);
        RecyclerView list = laidOut(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        String first = text(list.getChildAt(0), R.id.text_channel_name);
        // Sorting the two names in a `TreeSet` makes the check independent of the order in which
        // the subscriptions are listed.
        assertEquals("[十分钟速成课, 简而言之]", new java.util.TreeSet<>(java.util.Arrays.asList(
                first, text(list.getChildAt(1), R.id.text_channel_name))).toString());

        list.getChildAt(0).findViewById(R.id.btn_subscribe).performClick();
        confirm();
        // The first row's name tells which id was unsubscribed; the test maps that name to ch7 and
        // the other to ch3.
        String unsubscribed = first.equals("简而言之") ? "ch7" : "ch3";
        assertFalse(ChannelModule.getInstance().isSubscribed(unsubscribed));
        assertEquals(1, ChannelModule.getInstance().getSubscribedChannelIds().size());
    }

    @Test
    public void withoutSubscriptionsTheScreenSaysSo() throws Exception {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MySubscribeActivity.class), 1000);
        // With no subscriptions, the empty tip is visible and the adapter holds no rows at all.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_tip).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void openingASubscribedChannelClearsItsUnreadMark() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Loads the logged-in user's subscriptions from the server, with their unread counts,
        // before the counts are read locally.
        ChannelModule.getInstance().fetchSubscribedChannels().toBlocking().single();
        assertEquals(1, unread("ch1"));
        channel("ch1");
        assertEquals(0, unread("ch1"));
    }

    /**
     * Reads the unread count from the module's subscribed channels. An absent id throws an
     * `AssertionError` instead of returning 0, so "not subscribed" cannot pass as "no unread".
     */
    private static int unread(String id) {
        for (Channel channel : ChannelModule.getInstance().getSubscribedChannels().toBlocking().single()) {
            if (channel.getChannelID().equals(id)) return channel.getUnread();
        }
        throw new AssertionError("not subscribed: " + id);
    }
}
