/*
 * Drives the course search screen under Robolectric through four helpers. openSearch starts
 * SearchActivity, search types a keyword and fires the keyboard's search action, shows looks for a
 * whole line in the Screens.describe dump, and histories lists the keywords that CourseCacheModule
 * keeps. Two pieces of state outlive each test: the CourseCacheModule singleton's history and
 * TestServer.SERVER's availability. freshHistory resets the first before each test, and serverUp
 * restores the second after it. The tests cover hot words, tabbed results, history order and
 * deletion, blank and failed searches, the result screen and the debug keyword.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.midero.feedbacklib.CreateFeedbackActivity;
import com.talverex.mooc.activity.SearchActivity;
import com.talverex.mooc.activity.SearchResultActivity;
import com.talverex.mooc.business.module.CourseCacheModule;
import com.talverex.mooc.business.ui.obj.SearchHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final android.app.Application APP = RuntimeEnvironment.getApplication();

    @Before
    public void freshHistory() {
        // Without this reset, history from earlier tests would leak in, and exact checks such as
        // "[机器]" after a single search would fail.
        CourseCacheModule.getInstance().clear();
    }

    @After
    public void serverUp() {
        // Runs in @After rather than inside the test, so the server is back up for the next test
        // even when an assertion in a test that cut it has failed.
        TestServer.SERVER.setAvailable(true);
    }

    private static Activity openSearch() throws Exception {
        return Screens.open(new Intent(APP, SearchActivity.class), 300);
    }

    private static void search(Activity activity, String keyword) {
        EditText box = (EditText) activity.findViewById(R.id.search_text);
        box.setText(keyword);
        // Setting the text alone does not search; the search starts only when the editor action is
        // fired on the box, as the keyboard's search key would do.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static boolean shows(Activity activity, String text) {
        // Matches a full line of the dump: text indented by two spaces and ended by a newline. So
        // "机器学习" does not match the line "  机器学习导论\n".
        return Screens.describe(activity).contains("  " + text + "\n");
    }

    private static List<String> histories() {
        List<String> keywords = new ArrayList<>();
        // Keeps the order the module returns, which the tests below read as most recent first.
        for (SearchHistory history : CourseCacheModule.getInstance().getSearchHistories()) keywords.add(history.getKeywords());
        return keywords;
    }

    @Test
    public void theCourseTabsSearchShowsHotWordsAndResultsInTabs() throws Exception {
        Activity activity = openSearch();
        waitFor("hot words", () -> shows(activity, "热门搜索") && shows(activity, "机器学习"));

        search(activity, "机器");
        View container = activity.findViewById(R.id.container);
        // Results arrive asynchronously, so the test waits for the container to show and for a
        // matching course title to appear.
        waitFor("results", () -> container.getVisibility() == View.VISIBLE && shows(activity, "机器学习导论"));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        // Searching records the keyword in history right away.
        assertEquals("[机器]", histories().toString());

        // With results showing, back hides the result container instead of finishing the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void historyKeepsTheLastKeywordFirstAndItsRowsCanBeDeleted() throws Exception {
        CourseCacheModule.getInstance().addSearchHistory("演讲");
        CourseCacheModule.getInstance().addSearchHistory("量子");
        // Adding a keyword again moves it to the front rather than storing it twice: three adds
        // leave two entries, with "演讲" first.
        CourseCacheModule.getInstance().addSearchHistory("演讲");
        assertEquals("[演讲, 量子]", histories().toString());

        Activity activity = openSearch();
        // The screen pre-fills the search box with the latest keyword.
        assertEquals("演讲", ((EditText) activity.findViewById(R.id.search_text)).getText().toString());
        waitFor("history", () -> shows(activity, "搜索记录") && shows(activity, "量子"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View text = child.findViewById(R.id.search_text);
            if (text != null && "量子".equals(((android.widget.TextView) text).getText().toString())) row = child;
        }
        // The history assertion follows the click with no idling, so the module entry must be
        // removed within the click itself.
        row.findViewById(R.id.search_delete).performClick();
        assertEquals("[演讲]", histories().toString());
    }

    @Test
    public void aSecondTapOnADeleteIconWhileItsRowIsBeingRemovedDeletesNothingMore() throws Exception {
        CourseCacheModule.getInstance().addSearchHistory("演讲");
        CourseCacheModule.getInstance().addSearchHistory("量子");
        CourseCacheModule.getInstance().addSearchHistory("区块链");
        Activity activity = openSearch();
        waitFor("history", () -> shows(activity, "搜索记录") && shows(activity, "量子"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.search_text);
            if (text != null && "量子".equals(((android.widget.TextView) text).getText().toString())) row = list.getChildAt(i);
        }
        // The item count before the delete, so the final check can require that exactly one item
        // went away.
        int count = list.getAdapter().getItemCount();
        View delete = row.findViewById(R.id.search_delete);
        // Frames come on the clock, as on a device, so the row's fade-out (120 ms) can be caught.
        ShadowChoreographer.setPaused(true);
        delete.performClick();
        // Moves the paused clock 50 ms, which is enough for the click's posted work to start the
        // removal but not to finish it. The row is therefore still a child of the list while the
        // list animates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(list.isLayoutRequested());
        assertTrue(list.isAnimating() && row.getParent() == list);
        // A second tap on the icon of the row that is already being removed.
        delete.performClick();
        // After the removal finishes, only "量子" is gone: the count dropped by one, and the other
        // two entries remain in history and on screen, newest first.
        Screens.idle(300);
        assertEquals("[区块链, 演讲]", histories().toString());
        assertEquals(count - 1, list.getAdapter().getItemCount());
        assertTrue(shows(activity, "区块链") && shows(activity, "演讲") && !shows(activity, "量子"));
    }

    @Test
    public void anEmptyKeywordIsNotSearched() throws Exception {
        Activity activity = openSearch();
        // A blank keyword counts as empty after trimming. It gives a toast, records no history and
        // leaves the result container hidden.
        search(activity, "   ");
        assertEquals("搜索关键字为空", ShadowToast.getTextOfLatestToast());
        assertTrue(histories().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void aKeywordWithoutResultsOffersFeedback() throws Exception {
        Activity activity = openSearch();
        // For a keyword with no results, the empty view shows and the container stays hidden. The
        // feedback button starts CreateFeedbackActivity with the quoted keyword inside its
        // "content" extra.
        search(activity, "没有这个词");
        View empty = activity.findViewById(R.id.search_empty);
        waitFor("empty", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.container).getVisibility());
        activity.findViewById(R.id.btn_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("content").contains("\"没有这个词\""));
    }

    @Test
    public void aServerErrorShowsTheErrorLayoutAndKeepsTheKeyword() throws Exception {
        Activity activity = openSearch();
        // The server is cut only after the screen has opened, so only the search request fails.
        TestServer.SERVER.setAvailable(false);
        search(activity, "演讲");
        waitFor("error", () -> shows(activity, "加载失败，请重试"));
        // A failed search still records its keyword.
        assertEquals("[演讲]", histories().toString());
    }

    @Test
    public void aWordOpensItsResultsOnTheResultScreen() throws Exception {
        SearchResultActivity activity = (SearchResultActivity) Screens.open(
                new Intent(APP, SearchResultActivity.class).putExtra("word", "量子"), 300);
        assertEquals("量子", activity.getSupportActionBar().getTitle().toString());
        android.support.v4.app.Fragment results = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = (RecyclerView) results.getView().findViewById(R.id.recycler_view);
        waitFor("results", () -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theDebugKeywordOpensTheCourseInsteadOfSearching() throws Exception {
        Activity activity = openSearch();
        search(activity, "debug://shortvideo?courseId=1001");
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        waitFor("course", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1001", shadowOf(activity).getNextStartedActivity().getStringExtra("courseId"));
        assertTrue(histories().isEmpty());
    }
}
