/*
 * Drives the Course tab and the screens it leads to under Robolectric, checking rows, texts and
 * started intents against the server's seeded data. Most tests open a screen with Screens.open,
 * then wait or idle for its network answers. They lay out a RecyclerView with laidOut so
 * getChildAt finds rows, then click views and read the next started activity from the activity's
 * shadow. Tests that join or list a user's courses log in first with Screens.login. Tests that
 * switch the server off or hold its replies restore it in a finally block, since TestServer.SERVER
 * is shared by every test.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talverex.mooc.activity.JoinPeopleListActivity;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.MarketClassificationActivity;
import com.talverex.mooc.activity.MarketCourseActivity;
import com.talverex.mooc.activity.MarketDetailActivity;
import com.talverex.mooc.activity.MarketNewOrHotListActivity;
import com.talverex.mooc.activity.MyCourseActivity;
import com.talverex.mooc.activity.SearchActivity;
import com.talverex.mooc.activity.VideoListActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.BannerRepository;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.fragment.ShortVideoListAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Course tab and the course screens it leads to, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Builds an explicit intent for the given activity against the Robolectric application, so
     * callers can chain putExtra onto it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Without a layout pass a RecyclerView has no child views, and getChildAt finds no rows. The
     * 1080 by 10000 area lets every row of these short lists become a child. Because the list is
     * unscrolled, child i is adapter position i.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list measures without a size
        // limit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static String text(View row, int id) {
        // Throws NullPointerException if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String tabs(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        // Joins the titles with commas and no leading comma. For example, tabs A, B and C give
        // "A,B,C", so the whole set of titles can be compared as one string.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(i == 0 ? "" : ",").append(tabs.getTabAt(i).getText());
        return titles.toString();
    }

    @Test
    public void theCourseTabHasTheJoinedTabTheShortVideoCategoriesAndTheOpenCourseTypes() throws Exception {
        Activity home = Screens.open(intent(MainActivity.class).putExtra("index", 0), 1500);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        // The tabs only exist once the server's data has arrived, so the test waits for at least
        // one before reading the titles.
        Screens.waitFor("the tabs", () -> tabs.getTabCount() > 0);
        // The closed course type (state 0) gets no tab.
        assertEquals("已加入,科技,人文,演讲,公开课,微课", tabs(tabs));

        // Search is fired through the toolbar menu of the tab0 fragment's own view. It must start
        // SearchActivity next.
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("tab0").getView();
        ((android.support.v7.widget.Toolbar) tab.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseTypesMarketShowsItsRowsAndLeadsToItsCategoriesAndLists() throws Exception {
        Activity market = Screens.open(intent(MarketCourseActivity.class), 1500);
        TabLayout tabs = (TabLayout) market.findViewById(R.id.tabLayout);
        // The market page is only read once both course-type tabs exist.
        Screens.waitFor("the tabs", () -> tabs.getTabCount() == 2);
        // The first fragment in the manager is the page shown for the first tab.
        View page = ((FragmentActivity) market).getSupportFragmentManager().getFragments().get(0).getView();
        Screens.waitFor("the market rows", () -> ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1);
        // Waiting for more than one item means at least one organisation row has arrived after the
        // header.
        RecyclerView rows = laidOut(page, R.id.recycler_view);
        // The header, then one row per organisation with courses of the type.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("斯坦福在线", text(rows.getChildAt(1), R.id.courseName));
        // Six courses: more than five, so "more" shows; its first three courses show until scrolled.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.more).getVisibility());
        // The nested list in the first organisation row holds 3 of its 6 courses.
        assertEquals(3, ((RecyclerView) rows.getChildAt(1).findViewById(R.id.sub_recycler)).getAdapter().getItemCount());
        // The loading overlay is gone: the list is what shows.
        assertTrue(rows.isShown());
        assertEquals("公开课", tabs.getTabAt(0).getText());

        // Child 0 is the header row. One of its bordered areas opens the category screen.
        rows.getChildAt(0).findViewById(R.id.layout_border_2).performClick();
        Intent categories = shadowOf(market).getNextStartedActivity();
        assertEquals(MarketClassificationActivity.class.getName(), categories.getComponent().getClassName());
        // The started intent is opened as a real screen, so its list can be checked too.
        Activity classification = Screens.open(categories, 1500);
        RecyclerView list = laidOut(classification.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("计算机", text(list.getChildAt(0), R.id.text_classification));
        assertEquals("7", text(list.getChildAt(0), R.id.text_count));

        // Clicking the first category starts MarketNewOrHotListActivity. Its first fragment is the
        // list checked here.
        list.getChildAt(0).performClick();
        Activity newOrHot = Screens.open(shadowOf(classification).getNextStartedActivity(), 1500);
        assertEquals(MarketNewOrHotListActivity.class, newOrHot.getClass());
        Fragment newest = ((FragmentActivity) newOrHot).getSupportFragmentManager().getFragments().get(0);
        RecyclerView courses = laidOut(newest.getView(), R.id.recycler_view);
        assertEquals(7, courses.getAdapter().getItemCount());
        assertEquals("Deep Learning", text(courses.getChildAt(0), R.id.text_name));
    }

    @Test
    public void aCourseIsJoinedFromItsDetailAndOpensItsVideos() throws Exception {
        // Joining needs a login; the test joiningNeedsALogin shows the refusal without one.
        assertEquals("ok", Screens.login("13800138000", "123456"));
        Activity detail = Screens.open(intent(MarketDetailActivity.class).putExtra("_courseId", "1003"), 2000);
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tab_layout);
        assertEquals("简介", tabs.getTabAt(0).getText());
        Button join = (Button) detail.findViewById(R.id.btn_act_1_detail_add_course);
        assertEquals("加入课程", join.getText().toString());

        join.performClick();
        // The join completes asynchronously, so the test polls isJoined. The extra 300 ms idle
        // lets the screen start the video list and show its toast.
        Screens.waitFor("the join", () -> VideoModule.getInstance().isJoined("1003"));
        Screens.idle(300);
        Intent videos = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("1003", videos.getStringExtra("courseId"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the user among the course's members.
        boolean kept = false;
        // Checks the joined courses fetched from the server, not the local isJoined flag. That
        // proves the join reached the server. The |= keeps kept true once any course matches.
        for (CourseDetail course : VideoModule.getInstance().getJoinCourseFromNet().toBlocking().first()) {
            kept |= "1003".equals(course.getCourseId());
        }
        assertTrue(kept);

        // Joined now: the detail offers to open the course.
        Activity again = Screens.open(intent(MarketDetailActivity.class).putExtra("_courseId", "1003"), 1000);
        assertEquals("打开课程", ((Button) again.findViewById(R.id.btn_act_1_detail_add_course)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.btn_act_1_detail_open_course).getVisibility());
    }

    @Test
    public void aCoursesVideosAreListedByUnit() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        VideoModule.getInstance().fetchJoinedCourses().toBlocking().first();
        Activity course = Screens.open(intent(VideoListActivity.class).putExtra("courseId", "1001")
                .putExtra("name", "机器学习导论").putExtra("courseType", 1), 2000);
        Fragment videos = ((FragmentActivity) course).getSupportFragmentManager().getFragments().get(0);
        Screens.waitFor("the videos", () -> ((RecyclerView) videos.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView list = laidOut(videos.getView(), R.id.recycler_view);
        // Two units: a unit row, then its videos.
        assertEquals(5, list.getAdapter().getItemCount());
        // Child 0 is the first unit row, so child 1 is its first video.
        assertEquals("第一讲 什么是机器学习", text(list.getChildAt(1), R.id.tv_item_recycler_view_video_name));
        assertEquals(View.GONE, videos.getView().findViewById(R.id.join_course).getVisibility());
    }

    @Test
    public void myCoursesAreTheJoinedCourses() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // The expected count comes from the server's joined list, so it does not hard-code how
        // many courses the user has joined by now.
        int joined = VideoModule.getInstance().fetchJoinedCourses().toBlocking().first().size();
        Activity mine = Screens.open(intent(MyCourseActivity.class), 1500);
        RecyclerView list = laidOut(mine.getWindow().getDecorView(), R.id.recycler_view);
        // A divider, then one card per joined course, the latest joined first.
        assertEquals(joined + 1, list.getAdapter().getItemCount());
        // Child 0 is the divider, so child joined is the last card. With the latest joined first,
        // the earliest joined course sits there. For example, 2 joined courses give 3 items, and
        // child 2 is the last card.
        assertEquals("Introduction to Machine Learning", text(list.getChildAt(joined), R.id.tv_act_1_course_name));
        assertEquals(View.GONE, mine.findViewById(R.id.empty_tip).getVisibility());

        // The card's joined view opens that course's video list with courseId "1001".
        list.getChildAt(joined).findViewById(R.id.joined).performClick();
        Intent videos = shadowOf(mine).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("1001", videos.getStringExtra("courseId"));
    }

    @Test
    public void thePeopleWhoJoinedACourseAreListed() throws Exception {
        // No login is done here: the member list of course 1001 opens without one.
        Activity people = Screens.open(intent(JoinPeopleListActivity.class).putExtra("courseId", "1001")
                .putExtra("name", "机器学习导论"), 1500);
        RecyclerView list = laidOut(people.getWindow().getDecorView(), R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("慕课学员", text(list.getChildAt(0), R.id.item_head_massive_nickname));
    }

    @Test
    public void aCoursesTranslationChartRanksItsTranslators() throws Exception {
        Activity chart = Screens.open(intent(com.talverex.mooc.activity.MassiveActivity.class).putExtra("courseId", "1001"), 1500);
        // The chart's course name appearing marks its data as loaded. Reading the counts any
        // earlier could see empty texts.
        Screens.waitFor("the chart", () -> text(chart.getWindow().getDecorView(), R.id.tv_massive_course_name).equals("机器学习导论"));
        // Its videos' lines: 3, 2 and 3.
        assertEquals("8句", text(chart.getWindow().getDecorView(), R.id.tv_massive_subtitle_count));
        RecyclerView list = laidOut(chart.getWindow().getDecorView(), R.id.rcl_massive);
        // Only at least one translator row is required; the exact number is not pinned.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.ll_activity_view).getVisibility());
    }

    @Test
    public void theChartOfAJoinedCourseNobodyHasTranslatedOpensFromTheCoursePage() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Joins course 1004 through the module directly rather than through the detail screen.
        VideoModule.getInstance().joinCourse("1004").toBlocking().first();
        FragmentActivity course = (FragmentActivity) Screens.open(intent(VideoListActivity.class).putExtra("courseId", "1004")
                .putExtra("name", "积极心理学"), 1500);
        ((TabLayout) course.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Screens.idle(1500);
        course.findViewById(R.id.tv_fragment_course_intro_for_video_list_more_massive).performClick();
        Activity chart = Screens.open(shadowOf(course).getNextStartedActivity(), 1500);
        RecyclerView list = laidOut(chart.getWindow().getDecorView(), R.id.rcl_massive);
        assertEquals("慕课学员", text(list.getChildAt(0), R.id.text_name));
        // The only row is the user with no translated lines, so both the line count and the share
        // read zero.
        assertEquals("0句 · 0.0%", text(list.getChildAt(0), R.id.text_count));
    }

    /** The Course tab's first short-video category page (科技). */
    private static View categoryPage(FragmentActivity home) throws Exception {
        // Tab 0 is the joined tab, as the first test's titles show, so tab 1 is the first
        // short-video category. If no fragment matches, the result is null. If several match, the
        // last one wins.
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        Screens.waitFor("the tabs", () -> tabs.getTabCount() > 0);
        tabs.getTabAt(1).select();
        Screens.idle(1500);
        View page = null;
        // Several category fragments can sit in the child manager at once, so the page is picked
        // by its "category" argument rather than by position.
        for (Fragment fragment : home.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager().getFragments()) {
            if (fragment instanceof ShortVideoListAllFragment && "1".equals(fragment.getArguments().getString("category"))) {
                page = fragment.getView();
            }
        }
        return page;
    }

    @Test
    public void aShortVideoCategoryShowsItsSectionsAndRefreshesOne() throws Exception {
        View page = categoryPage((FragmentActivity) Screens.open(intent(MainActivity.class).putExtra("index", 0), 1500));
        RecyclerView rows = laidOut(page, R.id.recycler_view);
        // Divider, section, its four videos; divider, section, its two courses; the end.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("科技前沿", text(rows.getChildAt(1), R.id.text_title));
        assertEquals("如何说话让人愿意听", text(rows.getChildAt(2), R.id.text_name));
        assertEquals("机器学习导论", text(rows.getChildAt(8), R.id.text_name));

        // "换一换" brings the section's next four videos.
        rows.getChildAt(1).findViewById(R.id.text_refresh).performClick();
        Screens.idle(1000);
        // A fresh layout rebinds the same RecyclerView's children to the new data before child 2
        // is read again.
        laidOut(page, R.id.recycler_view);
        assertEquals("勾股定理入门", text(rows.getChildAt(2), R.id.text_name));
    }

    @Test
    public void aShortVideoOnACategoryPageOpensTheOverviewPlayerOnIt() throws Exception {
        FragmentActivity home = (FragmentActivity) Screens.open(intent(MainActivity.class).putExtra("index", 0), 1500);
        RecyclerView rows = laidOut(categoryPage(home), R.id.recycler_view);
        // Child 4 is the third of the first section's four videos.
        assertEquals("脆弱的力量（三讲）", text(rows.getChildAt(4), R.id.text_name));
        rows.getChildAt(4).performClick();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        Screens.waitFor("the player", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(SubtitleOverviewPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("sv3", player.getStringExtra("courseId"));
        assertEquals("v2003", player.getStringExtra("videoId"));
        // Opening the player checks that the started screen shows the video's title.
        Activity screen = Screens.open(player, 300);
        assertTrue(Screens.describe(screen).contains("脆弱的力量（三讲）"));
    }

    @Test
    public void courseListsComeAPageAtATimeNewestOrMostJoinedFirst() {
        // The last two arguments work as offset and count. The category holds 7 courses, so pages
        // of 5 give 5, then 2 at offset 5, then nothing at offset 10.
        List<CourseDetail> first = BannerRepository.getInstance().getCourses(1, "c1", 1, 0, 5).toBlocking().first();
        List<CourseDetail> rest = BannerRepository.getInstance().getCourses(1, "c1", 1, 5, 5).toBlocking().first();
        assertEquals(5, first.size());
        assertEquals("Deep Learning", first.get(0).getName());
        assertEquals(2, rest.size());
        assertTrue(BannerRepository.getInstance().getCourses(1, "c1", 1, 10, 5).toBlocking().first().isEmpty());
        // With 2 as the third argument, pages of one course give the first two courses in that
        // order.
        assertEquals("Deep Learning", BannerRepository.getInstance().getCourses(1, "c1", 2, 0, 1).toBlocking().first().get(0).getName());
        assertEquals("Introduction to Algorithms", BannerRepository.getInstance().getCourses(1, "c1", 2, 1, 1).toBlocking().first().get(0).getName());
    }

    @Test
    public void anotherUserWithNoCoursesGetsTheEmptyTip() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // The "username" extra lists another user's courses. That user has none, so the empty tip
        // is visible.
        Activity theirs = Screens.open(intent(MyCourseActivity.class).putExtra("username", "13900000000"), 1500);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.empty_tip).getVisibility());
    }

    @Test
    public void anotherUsersCoursesShowThePlaceholderRowWhenTheServerIsDown() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        TestServer.SERVER.setAvailable(false);
        // A slow network: the screen is laid out before the failure comes back.
        TestServer.SERVER.setHeld(true);
        try {
            Activity theirs = Screens.open(intent(MyCourseActivity.class).putExtra("username", "13900000000"), 300);
            // Releasing the hold delivers the failure to the open screen.
            TestServer.SERVER.setHeld(false);
            RecyclerView list = (RecyclerView) theirs.findViewById(R.id.recycler_view);
            // The list reaches 2 items once the failure has been handled. The placeholder text is
            // checked after a short idle.
            Screens.waitFor("the failure", () -> list.getAdapter().getItemCount() == 2);
            Screens.idle(300);
            assertTrue(Screens.describe(theirs).contains("还没有加入课程"));
        } finally {
            // Both flags are reset even on failure, so the next test finds the server up and
            // answering.
            TestServer.SERVER.setHeld(false);
            TestServer.SERVER.setAvailable(true);
        }
    }

    @Test
    public void joiningNeedsALogin() throws Exception {
        Activity detail = Screens.open(intent(MarketDetailActivity.class).putExtra("_courseId", "1009"), 1500);
        // Without a login the click only shows the login toast, and course 1009 stays unjoined.
        detail.findViewById(R.id.btn_act_1_detail_add_course).performClick();
        assertEquals("只有登录才能加入课程", ShadowToast.getTextOfLatestToast());
        assertFalse(VideoModule.getInstance().isJoined("1009"));
    }

    @Test
    public void openingACourseWhoseDetailFailedToLoadDoesNothing() throws Exception {
        TestServer.SERVER.setAvailable(false);
        try {
            // With the server off, the detail never loads, so pressing open must start no activity
            // and getNextStartedActivity returns null.
            Activity detail = Screens.open(intent(MarketDetailActivity.class).putExtra("_courseId", "1009"), 1500);
            detail.findViewById(R.id.btn_act_1_detail_open_course).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            TestServer.SERVER.setAvailable(true);
        }
    }

    @Test
    public void theMarketShowsTheErrorWhileTheServerIsDownAndRetries() throws Exception {
        TestServer.SERVER.setAvailable(false);
        try {
            Activity market = Screens.open(intent(MarketCourseActivity.class), 1500);
            assertTrue(Screens.describe(market).contains("加载失败，点击重试"));
            // The server is switched back on before the tap, so the retry can succeed.
            TestServer.SERVER.setAvailable(true);
            TextView error = findText(market.getWindow().getDecorView(), "加载失败，点击重试");
            ((View) error.getParent()).performClick();
            TabLayout tabs = (TabLayout) market.findViewById(R.id.tabLayout);
            // Two tabs appearing shows the retry reloaded the course types.
            Screens.waitFor("the tabs", () -> tabs.getTabCount() == 2);
            assertFalse(Screens.describe(market).contains("加载失败，点击重试"));
        } finally {
            TestServer.SERVER.setAvailable(true);
        }
    }

    private static TextView findText(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the given text,
        // or null. contentEquals compares against any CharSequence, such as styled text. Hidden
        // views are searched too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
