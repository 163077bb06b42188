/*
 * Checks which fragment the home screen's Translator tab holds for each login state, and what the
 * zone's cards do when clicked. Each test logs in (or not) against the test server, opens
 * MainActivity on that tab through translatorTab(), and then reads the screen's text through
 * Screens.describe. Rows are found by row() and clicked, and the Intent each click starts is
 * checked. The tab picks its fragment from the user's info when it opens, so a later load changes
 * it only after the state-changed broadcast.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.MyTaskActivity;
import com.talverex.mooc.activity.ShortVideoNoCompleteActivity;
import com.talverex.mooc.activity.TeamDetailActivity;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.fragment.BecomeTranslatorFragment;
import com.talverex.mooc.fragment.TranslatorPremierFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.observables.BlockingObservable;

import static com.talverex.mooc.Screens.describe;
import static com.talverex.mooc.Screens.open;
import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's Translator tab: the translator zone for a translator, else the page on becoming one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TranslatorTabTest {

    private static Activity translatorTab() throws Exception {
        // The extra "index" 2 opens MainActivity on the Translator tab itself, not on the default
        // tab.
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2), 1000);
    }

    private static Object tab(Activity home) {
        // The tab's fragment is looked up by its tag "tab2", so a test can tell which of the two
        // fragments the tab holds at that moment.
        return ((MainActivity) home).getSupportFragmentManager().findFragmentByTag("tab2");
    }

    /** The row of the zone's list that shows the text. */
    private static View row(Activity home, String text) {
        // The climb stops at the direct child of the RecyclerView, because that row, not the inner
        // text view, takes the click and holds the unread point.
        View view = GlossaryTest.withText(home.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void aTranslatorSeesTheZoneAndItsCardsOpenTheirScreens() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // first() blocks until the info arrives, so the tab opened next already knows this account
        // is a translator.
        BlockingObservable.from(AccountManager.getInstance().loadUserInfo()).first();
        // A new comment in the team's discussion: the team card's red point shows until the team page reads it.
        CommentModule.getInstance().postComment(null, "灌水", "g1", "g1", "新的讨论", null).toBlocking().first();
        Activity home = translatorTab();
        assertTrue(tab(home) instanceof TranslatorPremierFragment);
        // The zone's columns fill after the fragment shows, so the test polls for the
        // unfinished-videos card before it reads the whole text.
        waitFor("task columns", () -> describe(home).contains("未译完的视频"));
        String shown = describe(home);
        // (?s) lets .* cross lines; the text must hold a number of one or more digits on its own
        // line, followed by the lines "句" and "已译句数", each indented by two spaces.
        assertTrue(shown, shown.matches("(?s).*  \\d+\n  句\n  已译句数.*"));
        assertTrue(shown, shown.contains("我的任务\n  第二讲 线性回归\n  翻译任务，领取后24小时内完成\n  继续翻译"));
        // The point is visible here only because of the comment posted before the tab opened.
        assertEquals(View.VISIBLE, row(home, "【机器学习】字幕组").findViewById(R.id.view_unread).getVisibility());

        row(home, "我的任务记录").performClick();
        // getNextStartedActivity removes the Intent it returns, so each later click's Intent is
        // read fresh.
        Intent tasks = shadowOf(home).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals("13800138000", tasks.getStringExtra("username"));

        row(home, "【机器学习】字幕组").performClick();
        Intent team = shadowOf(home).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("g1", team.getStringExtra("arg_groupId"));
        assertEquals("机器学习字幕组", team.getStringExtra("arg_groupName"));
        ((TabLayout) open(team, 1000).findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("red point cleared", () -> row(home, "【机器学习】字幕组").findViewById(R.id.view_unread).getVisibility() == View.GONE);

        row(home, "未译完的视频").performClick();
        Intent videos = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortVideoNoCompleteActivity.class.getName(), videos.getComponent().getClassName());
        // The default -1 makes a missing "arg_action" extra fail, rather than match by chance.
        assertEquals(3, videos.getIntExtra("arg_action", -1));
    }

    @Test
    public void aUserWhoIsNoTranslatorSeesHowToBecomeOne() throws Exception {
        assertEquals("ok", Screens.login("13600136000", "123456"));
        // This account's info makes the tab show the page on becoming a translator.
        BlockingObservable.from(AccountManager.getInstance().loadUserInfo()).first();
        Activity home = translatorTab();
        assertTrue(tab(home) instanceof BecomeTranslatorFragment);
        // The counts arrive after the page shows; waiting for "15230" makes sure they are in
        // before the translator count is checked.
        waitFor("counts", () -> describe(home).contains("15230"));
        assertTrue(describe(home), describe(home).contains("2\n  位译者"));
    }

    @Test
    public void theTabFollowsTheStateOnceTheUsersInfoIsLoaded() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // The tab opens before the user's info is loaded, so it shows the becoming page even for
        // this translator account.
        Activity home = translatorTab();
        assertTrue(tab(home) instanceof BecomeTranslatorFragment);
        // As the first sync after login does: the user's info, then the broadcast.
        BlockingObservable.from(AccountManager.getInstance().loadUserInfo()).first();
        // Screens.idle(1000) after the broadcast lets the home screen handle it and swap the
        // fragment before the check.
        home.sendBroadcast(new Intent("com.talverex.mooc.BROADCAST_STATE_CHANGED"));
        Screens.idle(1000);
        assertTrue(tab(home) instanceof TranslatorPremierFragment);
        waitFor("zone", () -> describe(home).contains("我的任务"));
    }

    @Test
    public void withoutALoginNobodyIsATranslator() throws Exception {
        // With no login made, the become button leads to PendingLoginActivity, whose class name is
        // compared as a string.
        Activity home = translatorTab();
        assertTrue(tab(home) instanceof BecomeTranslatorFragment);
        home.findViewById(R.id.btn_become_translator).performClick();
        Screens.idle(100);
        assertEquals("com.talverex.mooc.activity.PendingLoginActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
