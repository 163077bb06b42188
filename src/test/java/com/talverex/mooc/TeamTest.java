/*
 * Opens the team page as the translator zone's team card does and checks its tabs, counts,
 * discussion and member lists, all on a 1600dp-tall configuration. The helpers select a tab by
 * drawing frames until the pager has moved, climb from shown text to its RecyclerView row, pull
 * that list to refresh and pick an action from the latest list dialog. Tests cover deleting a
 * topic, a captain approving and promoting applicants, a plain member who only gets user pages,
 * and refreshes whose join requests fail, arrive together, or answer after the page is destroyed.
 * TestServer's held and available switches stage those network timings and are always reset in
 * finally.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talverex.mooc.activity.TeamDetailActivity;
import com.talverex.mooc.activity.UserCenterActivity;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.team.activity.MyJoinedTeamActivity;
import com.midero.usermodule.business.UserModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import rx.observables.BlockingObservable;

import static com.talverex.mooc.Screens.describe;
import static com.talverex.mooc.Screens.open;
import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team's page: its tasks, discussion and members, a manager's rights and a member's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TeamTest {

    /** The team page as the translator zone's team card opens it. */
    private static Activity team(String groupId, String groupName) throws Exception {
        // The second argument is passed on to Screens.open together with the intent below.
        return open(teamIntent(groupId, groupName), 1000);
    }

    private static Intent teamIntent(String groupId, String groupName) {
        // The extras the team card puts on its intent; arg_name wraps the group name in 【】, and
        // originalData is an explicit null String.
        return new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra("arg_name", "【" + groupName + "】").putExtra("arg_action", 6).putExtra("arg_entryid", 0)
                .putExtra("originalData", (String) null).putExtra("arg_groupId", groupId).putExtra("arg_groupName", groupName);
    }

    /** The first team's members tab as its captain, the seeded user, sees it, with a join request. */
    private static Activity membersWithARequest() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Blocks until the account's user info is loaded, so the member list can tell that the
        // seeded user is the captain.
        BlockingObservable.from(AccountManager.getInstance().loadUserInfo()).first();
        Activity screen = team("g1", "机器学习字幕组");
        // Tab 3 is the members tab, after tasks, discussion and glossary.
        select(screen, 3);
        waitFor("requests", () -> describe(screen).contains("想当译者"));
        return screen;
    }

    /** A pull to refresh on the list around the row. */
    private static void pull(View row) throws Exception {
        // A row's parent is the RecyclerView, and Screens.pull is given the view around that
        // RecyclerView.
        Screens.pull((View) row.getParent().getParent());
    }

    /** Selects a tab; Robolectric draws no frames, so frames are drawn until the pager has scrolled to it. */
    private static void select(Activity screen, int index) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // A 1x1 bitmap is enough, since only the draw passes matter and the pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms idle plus a full draw give the pager's scroll time to finish.
        for (int i = 0; i < 20; i++) {
            Screens.idle(50);
            screen.getWindow().getDecorView().draw(canvas);
        }
    }

    private static View row(Activity screen, String text) {
        // Starts from the view showing the text and climbs until its parent is the RecyclerView,
        // which makes it the row's item view; a text outside any RecyclerView leaves no parent to
        // climb to and ends in an exception.
        View view = GlossaryTest.withText(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void choose(String action) {
        // Reads the most recent dialog, which must be an AlertDialog with a list of string items.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched to the action text with equals, and the first match is clicked
            // with its position used as both position and id.
            if (action.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No item with that text means the expected action was not offered.
        throw new AssertionError("no " + action);
    }

    @Test
    public void aTeamShowsItsTabsMyCountsAndItsUnreadDiscussion() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        Activity screen = team("g1", "机器学习字幕组");
        // The weekly and monthly counts come from the seeded user's tasks in team g1.
        waitFor("counts", () -> describe(screen).contains("我本周完成了2个任务，上周完成了0个任务，本月完成了2个任务。"));
        String shown = describe(screen);
        assertTrue(shown, shown.contains("机器学习字幕组\n"));
        // The four tabs in order: tasks, discussion, glossary, members.
        assertTrue(shown, shown.contains("任务\n  讨论\n  词汇\n  成员"));
        // The 科技 category heading comes before the task 三分钟看懂区块链 on the tasks tab.
        assertTrue(shown, shown.indexOf("科技") < shown.indexOf("三分钟看懂区块链"));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        // Tab 1, discussion, carries the unread badge in its custom view; it shows while the
        // discussion has unread topics.
        View badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.unread);
        waitFor("unread badge", () -> badge.getVisibility() == View.VISIBLE);

        select(screen, 1);
        waitFor("discussion", () -> describe(screen).contains("本周的术语表更新了，大家看看"));
        // Opening the discussion tab hides the badge with GONE, not INVISIBLE.
        waitFor("badge cleared", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aTopicThatItsWriterDeletesLeavesTheDiscussion() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // Posts the topic before the page opens, so it is in the first discussion load.
        CommentModule.getInstance().postComment(null, "灌水", "g1", "g1", "这个话题稍后删除", null).toBlocking().first();
        Activity screen = team("g1", "机器学习字幕组");
        select(screen, 1);
        waitFor("topic", () -> describe(screen).contains("这个话题稍后删除"));
        row(screen, "这个话题稍后删除").performClick();
        // Robolectric only records the started intent, so the topic page is opened by hand from
        // it.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity detail = open(intent, 300);
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", detail::isFinishing);
        // Hands the topic page's result back to the team page, as the system would when the topic
        // page finishes.
        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), null);
        // Selecting the tab again draws the frames that show the updated list.
        select(screen, 1);
        String shown = describe(screen);
        assertFalse(shown, shown.contains("这个话题稍后删除"));
        assertTrue(shown, shown.contains("本周的术语表更新了，大家看看"));
    }

    @Test
    public void aManagerSeesJoinRequestsAndLetsAnApplicantIn() throws Exception {
        Activity screen = membersWithARequest();
        String shown = describe(screen);
        // The seeded user is listed under 队长, the captain heading.
        assertTrue(shown, shown.contains("队长\n  慕课学员"));
        // The join request section shows the applicant's name and that they have not yet completed
        // a team task.
        assertTrue(shown, shown.contains("新申请队员\n  想当译者\n  t5 · 尚未完成小分队任务"));

        row(screen, "想当译者").performClick();
        // Approving the applicant makes them a probationary member, and their row now shows a
        // count of completed tasks.
        choose("批准加入");
        waitFor("new member", () -> describe(screen).contains("预备队员\n  新手译者") && describe(screen).contains("想当译者\n  t5 · 已完成0个小分队任务"));

        row(screen, "新手译者").performClick();
        // Promoting 新手译者 moves them out of the probationary heading.
        choose("转为正式队员");
        waitFor("promoted", () -> describe(screen).contains("正式队员\n  翻译小组长") && !describe(screen).contains("预备队员\n  新手译者"));
    }

    @Test
    public void aMemberOnlyOpensOthersPagesAndGetsNoRequests() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        BlockingObservable.from(AccountManager.getInstance().loadUserInfo()).first();
        Activity screen = team("g2", "人文字幕组");
        select(screen, 3);
        waitFor("members", () -> describe(screen).contains("字幕君"));
        // In team g2 the seeded user is a plain member, so there is no join request section.
        assertFalse(describe(screen).contains("新申请队员"));

        row(screen, "字幕君").performClick();
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // Tapping a member only opens that user's page, with their username as the extra.
        assertEquals("13900139000", user.getStringExtra(UserCenterActivity.usernameExtra));
    }

    @Test
    public void aRefreshWhoseRequestsFailShowsTheReloadedMembers() throws Exception {
        Activity screen = membersWithARequest();
        // Logged out, the join requests are refused while the members still load.
        UserModule.getInstance().logout();
        // Any row in the list is enough to reach the list for the pull.
        pull(row(screen, "想当译者"));
        select(screen, 3);
        String shown = describe(screen);
        // The reloaded members are shown, and the failed request call leaves no request section
        // behind.
        assertTrue(shown, shown.contains("队长\n  慕课学员") && !shown.contains("新申请队员"));
    }

    @Test
    public void twoRefreshesAnsweredTogetherListTheJoinRequestsOnce() throws Exception {
        Activity screen = membersWithARequest();
        View request = row(screen, "想当译者");
        // While held, the server keeps its answers back, so both pulls are answered together when
        // it is released.
        TestServer.SERVER.setHeld(true);
        try {
            pull(request);
            pull(request);
        } finally {
            TestServer.SERVER.setHeld(false);
        }
        Screens.idle(1000);
        select(screen, 3);
        String shown = describe(screen);
        // indexOf equals lastIndexOf only when the request heading appears once, so the two
        // answers did not add a second section.
        assertEquals(shown, shown.indexOf("新申请队员"), shown.lastIndexOf("新申请队员"));
    }

    @Test
    public void leavingBeforeARefreshOfTheMembersFailsDoesNotCrash() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // A controller is kept so the test can take the page through pause, stop and destroy
        // itself.
        ActivityController<TeamDetailActivity> controller = Robolectric.buildActivity(TeamDetailActivity.class, teamIntent("g1", "机器学习字幕组")).setup();
        Activity screen = controller.get();
        select(screen, 3);
        waitFor("members", () -> describe(screen).contains("慕课学员"));
        View member = row(screen, "慕课学员");
        TestServer.SERVER.setHeld(true);
        try {
            // Screens.crashes collects what is thrown while the block runs; an empty list means
            // nothing crashed.
            assertEquals(new ArrayList<Throwable>(), Screens.crashes(() -> {
                pull(member);
                // The page is destroyed while the refresh is still held, and then the server is
                // made unavailable and released, so the refresh fails only after the page is gone.
                controller.pause().stop().destroy();
                TestServer.SERVER.setAvailable(false);
                TestServer.SERVER.setHeld(false);
                Screens.idle(1000);
            }));
        } finally {
            // Restores both server switches for the tests that follow, even if the block threw.
            TestServer.SERVER.setHeld(false);
            TestServer.SERVER.setAvailable(true);
        }
    }

    @Test
    public void joinedTeamsOpenTheirTeamPage() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        BlockingObservable.from(AccountManager.getInstance().loadUserInfo()).first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyJoinedTeamActivity.class)
                .putExtra("arg", new Gson().toJson(AccountManager.getInstance().getAccount().getGroupList()));
        Activity screen = open(intent, 300);
        String shown = describe(screen);
        // The screen lists both joined teams under the 我的小分队 heading, each name wrapped in 【】.
        assertTrue(shown, shown.contains("我的小分队\n  【机器学习】字幕组\n  【人文】字幕组"));

        ((View) GlossaryTest.withText(screen.getWindow().getDecorView(), "【人文】字幕组").getParent()).performClick();
        Intent team = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamDetailActivity.class.getName(), team.getComponent().getClassName());
        // Tapping the second team opens its page with that team's id, g2.
        assertEquals("g2", team.getStringExtra("arg_groupId"));
    }
}
