/*
 * Calls ChannelModule and ArticleCollectionModule directly against the server, with no screens. It
 * checks ranking pages by offset, recommended pages by a cursor taken from the previous page,
 * local collections and subscriptions later uploaded, and errors while the server is down. The
 * @Before hook clears both singletons, so kept state from one test never reaches another. The
 * @After hook switches the server back on.
 */
package com.talverex.mooc;

import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.net.obj.NetSubscribedChannel;
import com.talverex.mooc.business.ui.obj.Article;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ChannelList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the Discover screens rest on: paging, what is kept here and synced, server errors. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverDataTest {
    /** Each test starts with nothing kept here from an earlier one. */
    @Before
    public void forgetWhatIsKeptHere() {
        // Both modules are singletons that outlive a single test, so their kept lists are cleared
        // here.
        ChannelModule.getInstance().clear();
        ArticleCollectionModule.getInstance().clear();
    }


    @After
    public void serverBackUp() {
        TestServer.SERVER.setAvailable(true);
    }

    @Test
    public void rankPagesFollowTheOffsetAndRecommendedPagesTheCursor() {
        // At offset 10 with a page size of 10, only 2 channels come back, so the ranking holds 12.
        // Offset 20 lies past the end and gives an empty list.
        List<Channel> second = ChannelModule.getInstance().getRankChannels(10, 10).toBlocking().single();
        assertEquals(2, second.size());
        assertTrue(ChannelModule.getInstance().getRankChannels(20, 10).toBlocking().single().isEmpty());

        // A null cursor asks for the first page. Each page's getSn() then fetches the next: 3
        // channels, then 2, then none.
        ChannelList page = ChannelModule.getInstance().getRecommendChannels(null).toBlocking().single();
        assertEquals(3, page.getChannelList().size());
        ChannelList next = ChannelModule.getInstance().getRecommendChannels(page.getSn()).toBlocking().single();
        assertEquals(2, next.getChannelList().size());
        assertTrue(ChannelModule.getInstance().getRecommendChannels(next.getSn()).toBlocking().single().getChannelList().isEmpty());
    }


    @Test
    public void collectedArticlesAreKeptHereAndUploaded() throws Exception {
        // Logs in first, so the collections and uploads belong to a user.
        assertEquals("ok", Screens.login("13800138000", "123456"));
        ArticleCollectionModule articles = ArticleCollectionModule.getInstance();
        articles.collect("a7");
        assertTrue(articles.isCollected("a7"));
        List<String> mine = new ArrayList<>();
        for (Article article : articles.getMyArticles().toBlocking().single()) mine.add(article.getId());
        // The list mixes a7, collected here, with a3, which the server already had for this user.
        assertTrue(mine.toString(), mine.contains("a7") && mine.contains("a3"));

        articles.uncollect("a7");
        assertFalse(articles.isCollected("a7"));
        // The upload emits true once the removal of a7 is on the server.
        assertTrue(articles.uploadPendingArticles().toBlocking().single());
        mine.clear();
        for (Article article : articles.getMyArticles().toBlocking().single()) mine.add(article.getId());
        assertFalse(mine.toString(), mine.contains("a7"));
        // What the server answered is what is kept here.
        assertTrue(articles.isCollected("a3"));
    }


    @Test
    public void subscriptionsAreFetchedThenChangesUploadedAndVisitsClearTheUnreadMark() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        ChannelModule channels = ChannelModule.getInstance();
        // Fetching first fills the kept ids in the server's order, ch3 then ch1.
        channels.fetchSubscribedChannels().toBlocking().single();
        assertEquals("[ch3, ch1]", channels.getSubscribedChannelIds().toString());
        // ch1 has a video newer than the subscription.
        List<Channel> mine = channels.getSubscribedChannels().toBlocking().single();
        // Index 1 is ch1, following the order checked above.
        assertEquals(1, mine.get(1).getUnread());
        channels.clearUnread("ch1");
        assertEquals(0, channels.getSubscribedChannels().toBlocking().single().get(1).getUnread());

        // Reads ch9's subscriber count before subscribing, so the upload's effect can be measured
        // as before + 1.
        int before = channels.getChannels(new String[]{"ch9"}).toBlocking().single().get(0).getSubscribeNumber();
        channels.subscribe("ch9");
        channels.unsubscribe("ch3");
        // Both the subscribe and the unsubscribe go up in one upload.
        assertTrue(channels.uploadPendingChannels().toBlocking().single());
        assertEquals("[ch1, ch9]", onServer(channels));
        assertEquals(before + 1, channels.getChannels(new String[]{"ch9"}).toBlocking().single().get(0).getSubscribeNumber());
        // Nothing is left to upload; then the server's list is put back as the seed has it.
        assertTrue(channels.uploadPendingChannels().toBlocking().single());
        channels.subscribe("ch3");
        channels.unsubscribe("ch9");
        // Subscribing ch3 again and dropping ch9 puts the server's list back to the same two
        // channels the seed had.
        assertTrue(channels.uploadPendingChannels().toBlocking().single());
        assertEquals("[ch1, ch3]", onServer(channels));
    }

    /**
     * Fetches the subscription list from the server afresh and returns its ids in List.toString
     * form, such as "[ch1, ch9]".
     */
    private static String onServer(ChannelModule channels) {
        List<String> ids = new ArrayList<>();
        for (NetSubscribedChannel channel : channels.fetchSubscribedChannels().toBlocking().single()) {
            ids.add(channel.getChannelId());
        }
        return ids.toString();
    }

    @Test
    public void aServerErrorReachesTheCallerAndChangesStayPending() {
        // Subscribed here while the server is up, but never uploaded.
        ChannelModule.getInstance().subscribe("ch2");
        TestServer.SERVER.setAvailable(false);
        try {
            // A blocking Observable rethrows the error as a RuntimeException. The AssertionError
            // thrown after the call is an Error, so the catch does not swallow it.
            ChannelModule.getInstance().getRankChannels(0, 10).toBlocking().single();
            throw new AssertionError("no error");
        } catch (RuntimeException expected) {
        }
        try {
            // The upload fails too, so the pending change must survive it.
            ChannelModule.getInstance().uploadPendingChannels().toBlocking().single();
            throw new AssertionError("no error");
        } catch (RuntimeException expected) {
        }
        // The subscription is still kept here, to be uploaded later.
        assertTrue(ChannelModule.getInstance().isSubscribed("ch2"));
    }
}
