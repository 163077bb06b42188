/*
 * Opens the home screen on its Discover tab and checks its three pager pages: the article list
 * with paging and retry by tap or pull, the channel ranking, and the recommended channels with
 * cursor paging. It also checks a subscribed-video list added into the home screen. discoverTab
 * builds MainActivity with index 1 and returns the fragment tagged "tab1". page selects a pager
 * position and returns the child fragment of the wanted class. Tab reselection is observed by
 * registering the test on EventBus, while onEvent collects the tab names.
 */
package com.talverex.mooc;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverex.mooc.activity.ChannelDetailActivity;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.ArticleCollectionModule;
import com.talverex.mooc.business.module.ChannelModule;
import com.talverex.mooc.business.ui.obj.Article;
import com.talverex.mooc.business.ui.obj.Channel;
import com.talverex.mooc.business.ui.obj.ChannelList;
import com.talverex.mooc.fragment.ArticleListFragment;
import com.talverex.mooc.fragment.ChannelContainerFragment;
import com.talverex.mooc.fragment.ChannelListRankFragment;
import com.talverex.mooc.fragment.ChannelListRecommendFragment;
import com.talverex.mooc.fragment.ShortVideoListSubscribeFragment;
import com.talverex.mooc.obj.BottomTabChangedEvent;
import com.talverex.mooc.obj.TabReselectedEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab: its three pages, the articles, the channel ranking and the recommended channels. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /** Each test starts with nothing kept here from an earlier one. */
    @Before
    public void forgetWhatIsKeptHere() {
        // Both module singletons keep state between tests, so their kept lists are emptied before
        // each one.
        ChannelModule.getInstance().clear();
        ArticleCollectionModule.getInstance().clear();
    }

    /**
     * Names of reselected tabs, filled by onEvent only while the test is registered on EventBus.
     */
    private final List<String> reselected = new ArrayList<>();

    /**
     * Runs even after a failure, so a test that switched the server off does not leave it off for
     * the next.
     */
    @After
    public void serverBackUp() {
        TestServer.SERVER.setAvailable(true);
    }

    /**
     * The greenrobot EventBus finds public methods named onEvent by reflection, and the parameter
     * type picks the event.
     */
    public void onEvent(TabReselectedEvent event) {
        reselected.add(event.getTab());
    }

    /** The home screen on its Discover tab (index 1), as the program opens it. */
    private ChannelContainerFragment discoverTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 1);
        // setup() takes the activity through create, start and resume. The idle then lets its tabs
        // load.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.idle(1500);
        return (ChannelContainerFragment) home.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    private static <T extends Fragment> T page(ChannelContainerFragment tab, int position, Class<T> type) {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.pager);
        // Selecting the position lets the pager create that page before the child fragments are
        // searched. An AssertionError naming the class is thrown if none matches.
        pager.setCurrentItem(position);
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        // Every page here keeps its list under the same id.
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a visible text of the view (or under it) reads text. */
    private static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides itself and everything under it. Starting from the page
        // root, texts under a hidden parent are never matched.
        if (view.getVisibility() != View.VISIBLE) return false;
        // Uses equals on the String form, so only an exact match counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theTabShowsThreePagesAndGoesBackToTheFirstWhenTheBottomTabChanges() throws Exception {
        ChannelContainerFragment tab = discoverTab();
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("译者好文", tabs.getTabAt(0).getText().toString());
        assertEquals("频道排行", tabs.getTabAt(1).getText().toString());
        assertEquals("分门别类", tabs.getTabAt(2).getText().toString());

        EventBus.getDefault().register(this);
        try {
            // The first select changes the tab and the second reselects it. So exactly one name is
            // recorded.
            tabs.getTabAt(2).select();
            tabs.getTabAt(2).select();
            assertEquals("[分门别类]", reselected.toString());
        } finally {
            // Unregistering in finally keeps this test object from receiving events after it ends.
            EventBus.getDefault().unregister(this);
        }
        // Posting a change to another bottom tab sends the Discover tab back to its first page.
        EventBus.getDefault().post(new BottomTabChangedEvent("我"));
        Screens.idle(200);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void articlesArePagedAndOpenTheirPage() throws Exception {
        ArticleListFragment articles = page(discoverTab(), 0, ArticleListFragment.class);
        RecyclerView list = list(articles);
        // The page's banner, then the newest 30 of the 35 articles.
        assertEquals(31, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // An 800 px tall list lays out only a few rows, so later articles must be scrolled into
        // view.
        list.layout(0, 0, 1080, 800);
        // Child 1 is the newest article, the 35th, right after the banner.
        assertEquals("译者手记 第35篇", text(list.getChildAt(1), R.id.text_title));
        list.getChildAt(1).performClick();
        Intent web = shadowOf(articles.getActivity()).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), web.getComponent().getClassName());
        // The web_url extra is the server's base URL plus the article's page path.
        assertEquals(TestServer.SERVER.getBaseUrl() + "/h5/article/a35.html", web.getStringExtra("web_url"));

        // Scrolling near the end asks for the next page.
        for (int i = 0; i < 30 && list.getAdapter().getItemCount() != 36; i++) {
            list.scrollBy(0, 300);
            Screens.idle(100);
        }
        assertEquals(36, list.getAdapter().getItemCount());
    }

    /** A finger pulls the page down and lets go; the spinner's animation then ends, as a drawn frame ends it. */
    private static void pull(Fragment page) throws Exception {
        ViewGroup root = (ViewGroup) page.getView();
        // The finger goes down at y 20, moves down in 20 px steps to 600, and lifts there. The
        // event time rises with each step.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 20) root.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, 100, 600, 0));
        ViewGroup refresh = (ViewGroup) root.findViewById(R.id.swipeRefreshLayout);
        // View.onAnimationEnd is protected, so it is reached by reflection with setAccessible.
        // Only children that carry an animation are ended.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i).getAnimation() != null) end.invoke(refresh.getChildAt(i));
        }
    }

    @Test
    public void afterAServerErrorTheArticlesComeBackByATapOrAPull() throws Exception {
        TestServer.SERVER.setAvailable(false);
        ArticleListFragment articles = page(discoverTab(), 0, ArticleListFragment.class);
        // The error text is read from resources, so the check follows the string resource.
        String error = articles.getString(R.string.loading_error_retry);
        assertTrue(shows(articles.getView(), error));
        TestServer.SERVER.setAvailable(true);
        pull(articles);
        // Waits for both the 31 items and the error text being gone, since either alone could be
        // momentary.
        Screens.waitFor("articles after a pull", () -> list(articles).getAdapter().getItemCount() == 31 && !shows(articles.getView(), error));

        TestServer.SERVER.setAvailable(false);
        pull(articles);
        Screens.waitFor("the error", () -> shows(articles.getView(), error));
        TestServer.SERVER.setAvailable(true);
        ((View) GlossaryTest.withText(articles.getView(), error).getParent()).performClick();
        Screens.waitFor("articles after a tap", () -> list(articles).getAdapter().getItemCount() == 31 && !shows(articles.getView(), error));
    }

    @Test
    public void theArticlesScrolledWhileAPullReloadsThemDoNotCrash() throws Exception {
        ArticleListFragment articles = page(discoverTab(), 0, ArticleListFragment.class);
        RecyclerView list = list(articles);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 800);
        // Held replies keep the pull's reload in flight while the list scrolls. The test passes if
        // nothing crashes and the list fills after the release.
        TestServer.SERVER.setHeld(true);
        try {
            pull(articles);
            list.scrollBy(0, 300);
        } finally {
            TestServer.SERVER.setHeld(false);
        }
        Screens.waitFor("articles after the pull", () -> list.getAdapter().getItemCount() == 31);
    }

    @Test
    public void theRankingListsChannelsByTheirSubscribersAndOpensOne() throws Exception {
        ChannelListRankFragment rank = page(discoverTab(), 1, ChannelListRankFragment.class);
        // The ranking loads after its page is selected, so the test idles before reading it.
        Screens.idle(1000);
        RecyclerView list = list(rank);
        // The header, then the first 10 of the 12 channels.
        assertEquals(11, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // A 1920 px tall list lays out all 11 rows as children.
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(1);
        assertEquals("TED演讲", text(first, R.id.text_channel_name));
        assertEquals("译者42人 · 订阅18500人", text(first, R.id.text_subscribe_count));

        first.performClick();
        Intent detail = shadowOf(rank.getActivity()).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The channel detail screen gets the channel id under the key "id".
        assertEquals("ch1", detail.getStringExtra("id"));
    }

    @Test
    public void theThirdPageShowsTheRecommendedChannelsAndAnErrorWhenTheServerIsDown() throws Exception {
        ChannelContainerFragment tab = discoverTab();
        ChannelListRecommendFragment recommended = page(tab, 2, ChannelListRecommendFragment.class);
        // The first recommended page holds 3 channels, as DiscoverDataTest pages them.
        assertEquals(3, list(recommended).getAdapter().getItemCount());

        TestServer.SERVER.setAvailable(false);
        // A second home screen is opened with the server off, so the ranking shows only its header
        // and the error text.
        ChannelListRankFragment rank = page(discoverTab(), 1, ChannelListRankFragment.class);
        Screens.idle(1000);
        // Only the ranking's header.
        assertEquals(1, list(rank).getAdapter().getItemCount());
        assertTrue(shows(rank.getView(), rank.getString(R.string.loading_error_retry)));
    }

    @Test
    public void aPullAfterTheSecondPageOfRecommendedChannelsShowsTheFirstPageAgain() throws Exception {
        ChannelListRecommendFragment recommended = page(discoverTab(), 2, ChannelListRecommendFragment.class);
        RecyclerView list = list(recommended);
        // A finger drags the list up to its last channel and lets go: the second page (2 of the 5) follows.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // The finger moves from y 200 up to -2000 in 20 px steps, with times rising as 200 - y.
        // That drags the list past its last channel so the next page loads: 3 + 2 = 5.
        for (int y = 180; y >= -2000; y -= 20) list.dispatchTouchEvent(MotionEvent.obtain(0, 200 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 100, -2000, 0));
        Screens.waitFor("the second page", () -> list.getAdapter().getItemCount() == 5);

        pull(recommended);
        // The layout runs inside the condition because the rows are rebound after the pull. Child
        // 0 is read only once the count is back to 3.
        Screens.waitFor("the first page", () -> {
            if (list.getAdapter().getItemCount() != 3) return false;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            return "可汗学院".equals(text(list.getChildAt(0), R.id.text_channel_name));
        });
    }

    @Test
    public void theSubscribedVideoListShowsTheChannelsAndTheirNewestVideos() throws Exception {
        // The list has no place in the program's screens: it is shown here in the home screen.
        ChannelModule.getInstance().subscribe("ch1");
        ChannelModule.getInstance().subscribe("ch7");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShortVideoListSubscribeFragment videos = ShortVideoListSubscribeFragment.newInstance("订阅");
        // commitNow adds the fragment at once, so its view exists before waitFor reads the list.
        home.getSupportFragmentManager().beginTransaction().add(R.id.main_container, videos).commitNow();
        // 7 = 1 channel row + the 6 videos of the two channels.
        Screens.waitFor("videos", () -> list(videos).getAdapter().getItemCount() == 7);
        // The channel row, then the 6 videos of the two channels, newest first.
        RecyclerView list = list(videos);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Child 1 is the newest of the six videos.
        assertEquals("免疫系统如何工作", text(list.getChildAt(1), R.id.video_name));
    }
}
