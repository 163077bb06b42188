/*
 * Exercises the video screens under Robolectric against the test server. It covers the overview
 * and task players, help-request clips, the video info fragment, renaming a video, deep links
 * through MyIntentActivity, play positions, downloaded copies, the auto-play rules and the units
 * shown for times, lengths, sizes and counts. Every test starts logged in, on Wi-Fi, with
 * auto-play off, so a video plays only when play taps the cover's button and the VideoView
 * appears. Player intents are built from videos loaded through VideoModule. Rows in long lists are
 * found by laying the list out on a tall box.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.talverex.mooc.activity.MarketCourseActivity;
import com.talverex.mooc.activity.MyCommentActivity;
import com.talverex.mooc.activity.MyIntentActivity;
import com.talverex.mooc.activity.UpdateVideoNameActivity;
import com.talverex.mooc.activity.VideoNameHistoryActivity;
import com.talverex.mooc.activity.player.RequestHelpPlayerActivity;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.activity.player.TaskPlayerActivity;
import com.talverex.mooc.activity.player.VideoInfoFragment;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.net.obj.NetVideoPlayHistory;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.service.CoreService;
import com.talverex.mooc.service.SyncService;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The players: watching a video, the task page, help clips, renaming, the deep link, play positions. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The Robolectric application, used for intents, preferences and the connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. A test that needs mobile data or auto-play changes these settings
     * itself after this.
     */
    @Before
    public void start() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        connect(ConnectivityManager.TYPE_WIFI);
        PreferenceUtil.setAutoPlay(app, false);
    }

    /** Clicks a view bound by ButterKnife and lets its click guard reset. */
    private void click(View view) throws InterruptedException {
        view.performClick();
        // The idle follows every tap made through this helper, so two taps on one view in a test
        // are both taken.
        Screens.idle(100);
    }

    /** The comment bar's send button (the info tab's list has a hidden one of the same id). */
    private View send(Activity screen) {
        // The button is found by position as the second child of the input's parent. Reordering
        // that bar would break this lookup.
        return ((ViewGroup) screen.findViewById(R.id.et_reply_input_content).getParent()).getChildAt(1);
    }

    private void connect(int type) {
        // Sets a connected network of the given type as the active one, replacing whatever an
        // earlier call set.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent playerIntent(Class<?> screen, String courseId, String videoId) {
        // Blocks until VideoModule returns the video, so the intent is built from a loaded Video
        // rather than from its id alone.
        Video video = VideoModule.getInstance().getVideo(videoId).toBlocking().single();
        return IntentHelper.createPlayerIntent(app, screen, courseId, video);
    }

    /** The info list's row with the text, once the list, laid out whole, shows it. */
    private static View row(RecyclerView info, String text) throws InterruptedException {
        // Each poll lays the list out again on a 1080 by 10000 box. Rows bound since the last poll
        // then become children that withText can search.
        waitFor(text, () -> {
            info.measure(0, 0);
            info.layout(0, 0, 1080, 10000);
            return GlossaryTest.withText(info, text) != null;
        });
        // Returns the whole item view holding the matching text, so callers can click it or read
        // its sibling views.
        return info.findContainingItemView(GlossaryTest.withText(info, text));
    }

    /** Taps the cover's play button and lets the reveal end and the player come. */
    private VideoView play(FragmentActivity screen) throws InterruptedException {
        screen.findViewById(R.id.video_play).performClick();
        // The VideoView exists only after the tap, so its lookup is polled.
        waitFor("the player", () -> videoView(screen) != null);
        return videoView(screen);
    }

    private VideoView videoView(Activity screen) {
        return (VideoView) screen.findViewById(R.id.video_view);
    }

    @Test
    public void watchingAVideoPlaysItAndPostsAComment() throws Exception {
        // A 1000 ms open gives the info tab time to load. The tab titles are then checked by
        // position.
        FragmentActivity screen = (FragmentActivity) Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2001", "200101"), 1000);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_layout);
        assertEquals("简介", tabs.getTabAt(0).getText().toString());
        assertEquals("众译", tabs.getTabAt(1).getText().toString());
        waitFor("the video's info", () -> Screens.describe(screen).contains("区块链是什么"));

        VideoView video = play(screen);
        // A video that is not downloaded streams from the configured server URL.
        assertEquals(com.talverex.mooc.config.AppConfig.SERVER_URL + "/videos/200101.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        ((EditText) screen.findViewById(R.id.et_reply_input_content)).setText("讲得清楚");
        send(screen).performClick();
        // The success toast shows the post finished before the comments are read back.
        waitFor("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Comment> latest = CommentModule.getInstance().getComments(null, "200101", 3, "视频", 0, 30).toBlocking().single().getComments();
        // The new comment is expected first in the 30 comments read back.
        assertEquals("讲得清楚", latest.get(0).getContent());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Activity screen = Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2001", "200101"), 300);
        // With the input left empty, the tap only raises the prompt toast.
        send(screen).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTaskPageShowsTheVideoAndItsTaskButtons() throws Exception {
        // The task player for video 100201 of course 1002. The screen's data is awaited through
        // the button count below, not the open's wait.
        FragmentActivity screen = (FragmentActivity) Screens.open(
                IntentHelper.createPlayerIntent(app, TaskPlayerActivity.class, "1002",
                        VideoModule.getInstance().getVideo("100201").toBlocking().single(), null, null, 0), 100);
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.layout_task_container);
        // Two task buttons are expected: the first enabled, the second disabled.
        waitFor("the task buttons", () -> buttons.getChildCount() == 2);
        assertEquals("第一讲 克服紧张", ((TextView) screen.findViewById(R.id.text_name_zh)).getText().toString());
        assertEquals(2, buttons.getChildCount());
        Button claim = (Button) buttons.getChildAt(0);
        assertEquals("认领翻译", claim.getText().toString());
        assertTrue(claim.isEnabled() && !buttons.getChildAt(1).isEnabled());

        claim.performClick();
        // The claim button opens NewWebActivity. Its web_url ends in the claim page for this
        // video's id.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("/web/claim.html?videoId=100201"));

        // The task page still plays its video after the buttons are checked.
        assertNotNull(play(screen));
    }

    @Test
    public void aTaskWithoutButtonsSaysSo() throws Exception {
        Activity screen = Screens.open(playerIntent(TaskPlayerActivity.class, "1001", "100102"), 100);
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.layout_task_container);
        // A single child here is a hint text rather than buttons, which is why it can be cast to
        // TextView.
        waitFor("the hint", () -> buttons.getChildCount() == 1);
        assertEquals("视频已译完或被别人认领", ((TextView) buttons.getChildAt(0)).getText().toString());
    }

    @Test
    public void theBriefEditorOpensWithTheBriefJustSaved() throws Exception {
        Activity screen = Screens.open(playerIntent(TaskPlayerActivity.class, "1001", "100102"), 100);
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.layout_task_container);
        waitFor("the task page", () -> buttons.getChildCount() == 1);
        // click idles after the tap, so the same view can be tapped again below.
        click(screen.findViewById(R.id.text_update_video_info));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("用梯度下降拟合一条直线。");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the success toast makes sure the save finished before the editor is reopened.
        waitFor("the brief saved", () -> "视频简介修改成功".equals(ShadowToast.getTextOfLatestToast()));

        click(screen.findViewById(R.id.text_update_video_info));
        EditText again = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text);
        // The reopened editor must be filled with the brief just saved.
        assertEquals("用梯度下降拟合一条直线。", again.getText().toString());
    }

    @Test
    public void theTaskPageOfAVideoWithoutLinesLoadsAndPlays() throws Exception {
        // Course sv3, video v2003. The states must read zero of zero for en, with no load failure
        // shown, and the video must still play.
        FragmentActivity screen = (FragmentActivity) Screens.open(playerIntent(TaskPlayerActivity.class, "sv3", "v2003"), 100);
        waitFor("the states", () -> Screens.describe(screen).contains("en：0/0"));
        assertTrue(!Screens.describe(screen).contains("加载失败"));
        assertNotNull(play(screen));
    }

    @Test
    public void aShortVideosTabsShowItsGroupAndItsTaskHistory() throws Exception {
        // As the category page opens a short video: its id as the course, its video's id.
        FragmentActivity screen = (FragmentActivity) Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "sv1", "v2001"), 1000);
        RecyclerView info = (RecyclerView) screen.findViewById(R.id.rlv_short_video_detail_comment);
        // The group's row must appear in the info list before the tab is switched.
        row(info, "【机器学习】字幕组");
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ViewGroup history = (ViewGroup) screen.findViewById(R.id.subtitle_history_container);
        // The second tab's history holds two entries. The first must show the claimer, the date,
        // the task and the elapsed time in this format.
        waitFor("the task history", () -> history.getChildCount() == 2);
        String row = ((TextView) history.getChildAt(0)).getText().toString();
        assertTrue(row, row.contains("『慕课学员』于2023-11-16 认领\"翻译\" 历时22:13:20"));
    }

    @Test
    public void theVideoInfoShowsItsNamesLengthSizeAndSubtitleCounts() throws Exception {
        // A bare FragmentActivity hosts the fragment alone, so only the fragment's own views and
        // receivers are tested.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be looked up straight away.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoInfoFragment.newInstance("1003", "算法导论", "100301")).commitNow();
        waitFor("the video", () -> "第一讲 排序".equals(((TextView) host.findViewById(R.id.videoName)).getText().toString()));
        assertEquals("算法导论", ((TextView) host.findViewById(R.id.courseName)).getText().toString());
        // The length is shown as minutes and seconds.
        assertEquals("15:00", ((TextView) host.findViewById(R.id.videoLength)).getText().toString());
        // Five lines, two of them translated.
        assertEquals("5", ((TextView) host.findViewById(R.id.subtitleItem)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.subtitleTranslateItem)).getText().toString());

        // The fragment listens for this action. Sending it with a new name must change the shown
        // name after a short idle.
        Intent renamed = new Intent("com.talverex.mooc.name_update");
        renamed.putExtra("videoName", "排序算法");
        host.sendBroadcast(renamed);
        Screens.idle(100);
        assertEquals("排序算法", ((TextView) host.findViewById(R.id.videoName)).getText().toString());
        click(host.findViewById(R.id.edit_video_name));
        // The edit button opens the name history screen.
        assertEquals(VideoNameHistoryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renamingAVideoIsBroadcastAndKeptInItsHistory() throws Exception {
        Intent intent = new Intent(app, UpdateVideoNameActivity.class);
        intent.putExtra("videoId", "100901");
        intent.putExtra("videoName", "Regression");
        intent.putExtra("videoNameZh", "第一讲 回归");
        Activity screen = Screens.open(intent, 100);
        ((EditText) screen.findViewById(R.id.edit_name)).setText("回归分析入门");
        click(screen.findViewById(R.id.update_video_name));
        // The screen finishes itself after a successful rename, so isFinishing marks the request
        // as done.
        waitFor("the rename", screen::isFinishing);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked. It must carry the rename action and the new name.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.talverex.mooc.name_update", broadcast.getAction());
        assertEquals("回归分析入门", broadcast.getStringExtra("videoName"));
        // VideoModule's copy of the video must carry the new name as well.
        assertEquals("回归分析入门", VideoModule.getInstance().getVideo("100901").toBlocking().single().getName());

        Intent history = new Intent(app, VideoNameHistoryActivity.class);
        history.putExtra("videoId", "100901");
        history.putExtra("videoName", "Regression");
        Activity historyScreen = Screens.open(history, 100);
        // The history screen must list the new name.
        waitFor("the history", () -> Screens.describe(historyScreen).contains("回归分析入门"));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Intent intent = new Intent(app, UpdateVideoNameActivity.class);
        // Only the id is passed, so the name field starts empty. The update is refused with a
        // toast, and the screen stays open.
        intent.putExtra("videoId", "100901");
        Activity screen = Screens.open(intent, 100);
        click(screen.findViewById(R.id.update_video_name));
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aHelpRequestsClipPlaysFromJustBeforeItsTime() throws Exception {
        Video video = VideoModule.getInstance().getVideo("100101").toBlocking().single();
        Intent intent = IntentHelper.createPlayerIntent(app, RequestHelpPlayerActivity.class, "1001", video);
        // A seek time of 10 s with a forced end at 20 s. The range shown is 00:07 to 00:23, so the
        // clip starts 3 s before and ends 3 s after, and the player sits at 7000 ms.
        intent.putExtra("seekTime", 10000L);
        intent.putExtra("INTENT_FORCE_SEEK_END_TIME", 20000L);
        Activity screen = Screens.open(intent, 100);
        assertEquals("[00:07 -- 00:23]", ((TextView) screen.findViewById(R.id.play_text)).getText().toString());
        waitFor("the player", () -> videoView(screen) != null);
        assertEquals(7000, videoView(screen).getCurrentPosition());

        click(screen.findViewById(R.id.layout_info));
        // Tapping the info area opens the full overview player for the same video.
        Intent overview = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubtitleOverviewPlayerActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("100101", overview.getStringExtra("videoId"));
    }

    @Test
    public void aDeepLinkOpensTheVideo() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("talverexmooc://video?videoId=100102&courseId=1001"));
        link.setClass(app, MyIntentActivity.class);
        Activity screen = Screens.open(link, 100);
        // The link screen finishes once it hands off. The intent it started must be the overview
        // player, carrying both ids from the link's query.
        waitFor("the player", screen::isFinishing);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubtitleOverviewPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("100102", player.getStringExtra("videoId"));
        assertEquals("1001", player.getStringExtra("courseId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeepLinkToAMissingVideoSaysSo() throws Exception {
        // Video 999 is not on the server. The link screen finishes with a failure toast and starts
        // nothing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("talverexmooc://video?videoId=999&courseId=1001"));
        link.setClass(app, MyIntentActivity.class);
        Activity screen = Screens.open(link, 100);
        waitFor("the error", screen::isFinishing);
        assertEquals("播放视频失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void thePlayPositionIsRestoredAndUploaded() throws Exception {
        // A local position of 65000 ms (1:05) must be where the VideoView starts.
        PlayPositionModule.getInstance().savePosition("100202", 65000);
        FragmentActivity screen = (FragmentActivity) Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "1002", "100202"), 300);
        assertEquals(65000, play(screen).getCurrentPosition());

        // handleIntent runs the sync service's work on the test thread. The server's history is
        // then polled until video 100202 shows progress 65000.
        Robolectric.buildIntentService(SyncService.class, new Intent(app, SyncService.class)).handleIntent();
        waitFor("the upload", () -> {
            for (NetVideoPlayHistory history : PlayPositionModule.getInstance().fetchPlayHistory().toBlocking().single()) {
                // The loop returns at the first entry for this video. A wrong progress fails that
                // poll instead of searching further.
                if ("100202".equals(history.getVideoId())) return history.getVideoPlayProgress() == 65000;
            }
            return false;
        });
    }

    @Test
    public void aDownloadedCopyPlaysInsteadOfTheNetwork() throws Exception {
        // The service is created before the download starts.
        Robolectric.buildService(CoreService.class).create();
        DownloadManager.getInstance().startDownload("100102");
        // getDownloadInfo can be null early on, so it is checked before its state is compared with
        // 2.
        waitFor("the download", () -> DownloadManager.getInstance().getDownloadInfo("100102") != null
                && DownloadManager.getInstance().getDownloadInfo("100102").getDownloadState() == 2);
        FragmentActivity screen = (FragmentActivity) Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "1001", "100102"), 300);
        // The URI is read first so the downloads are deleted and the manager released before the
        // assertion. Cleanup therefore still happens when the assertion fails.
        String played = shadowOf(play(screen)).getVideoURIString();
        DownloadManager.getInstance().deleteAllDownloads();
        DownloadManager.getInstance().release();
        // A file: URI ending in the video's file name means the local copy was chosen over the
        // server.
        assertTrue(played, played.startsWith("file:") && played.endsWith("100102.mp4"));
    }

    @Test
    public void videosStartByThemselvesOnlyWhereAutoPlayIsAllowed() throws Exception {
        PreferenceUtil.setAutoPlay(app, true);
        // Auto-play on, but on mobile data. Even after 2000 ms the play button must stay visible
        // and no VideoView must exist.
        connect(ConnectivityManager.TYPE_MOBILE);
        Activity onMobile = Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2001", "200101"), 2000);
        assertEquals(View.VISIBLE, onMobile.findViewById(R.id.video_play).getVisibility());
        assertNull(videoView(onMobile));

        // With the same setting on Wi-Fi, the video must start without a tap.
        connect(ConnectivityManager.TYPE_WIFI);
        Activity onWifi = Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2001", "200101"), 2000);
        waitFor("the player", () -> videoView(onWifi) != null && videoView(onWifi).isPlaying());
    }

    @Test
    public void aCommentsTimeAMarketCardsLengthAndTheInfoTabsLengthAndSizeShowInTheirUnits() throws Exception {
        // Other tests' topics may stand above the seeded one: the list is laid out whole.
        RecyclerView topics = (RecyclerView) Screens.open(new Intent(app, MyCommentActivity.class), 300).findViewById(R.id.recycler_view);
        // More than one topic is awaited because the seeded one may not be first.
        waitFor("my topics", () -> topics.getAdapter().getItemCount() > 1);
        topics.measure(0, 0);
        // A 20000 tall layout makes every topic a child, so the loop sees all of them.
        topics.layout(0, 0, 1080, 20000);
        View topic = null;
        // Every child is checked. Rows without the content view are skipped, and the last match is
        // kept.
        for (int i = 0; i < topics.getChildCount(); i++) {
            TextView content = (TextView) topics.getChildAt(i).findViewById(R.id.tv_item_topic_content);
            if (content != null && "字幕翻译得好".contentEquals(content.getText())) topic = topics.getChildAt(i);
        }
        // The topic's time is shown as a date only.
        assertEquals("2023-11-19", ((TextView) topic.findViewById(R.id.tv_item_topic_time)).getText().toString());

        FragmentActivity market = (FragmentActivity) Screens.open(new Intent(app, MarketCourseActivity.class), 300);
        ((ViewPager) market.findViewById(R.id.pager)).setCurrentItem(1);
        // Moving to page 1 creates the second tab's fragment, so the wait is for two fragments.
        waitFor("the 微课 page", () -> market.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView rows = (RecyclerView) market.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        waitFor("the 微课 cards", () -> rows.getAdapter().getItemCount() > 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 10000);
        // findViewById on the laid-out list returns the first card's length view, shown as minutes
        // and seconds.
        assertEquals("15:00", ((TextView) rows.findViewById(R.id.mini_video_time)).getText().toString());

        Activity player = Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2001", "200101"), 1000);
        waitFor("the video's info", () -> Screens.describe(player).contains("区块链是什么"));
        String shown = Screens.describe(player);
        // The description must hold the length and the size each on its own indented line.
        assertTrue(shown, shown.contains("  15:00\n") && shown.contains("  244.1K\n"));
    }

    @Test
    public void aCommentBackFromItsDetailUpdatesItsOwnRowWhenNoTranslatorRowIsShown() throws Exception {
        // 200201 lists no translators, so its info tab has no translator row.
        Comment posted = CommentModule.getInstance().postComment(null, "视频", "200201", null, "先看第二段", null).toBlocking().first();
        // The comment was posted through the module before the player opens, so it is in the info
        // list's comments.
        FragmentActivity screen = (FragmentActivity) Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2002", "200201"), 1000);
        RecyclerView info = (RecyclerView) screen.findViewById(R.id.rlv_short_video_detail_comment);
        // Tapping the row starts the detail screen. That screen is not run here: the reply is made
        // through the module, and the result is handed back by hand.
        row(info, "先看第二段").performClick();
        // The detail screen gets a reply and gives back the comment as the server now has it.
        CommentModule.getInstance().postReply(posted.getId(), "视频", "200201", "同意", null).toBlocking().first();
        Comment replied = CommentModule.getInstance().getComment(posted.getId()).toBlocking().single();
        // receiveResult delivers RESULT_OK for the intent the tap started, with the replied
        // comment under INTENT_COMMENT.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("INTENT_COMMENT", replied));
        // The same row, found again by its text, must now show a reply count of 1.
        assertEquals("1", ((TextView) row(info, "先看第二段").findViewById(R.id.tv_item_topic_reply)).getText().toString());
    }

    @Test
    public void theInfoTabShowsThePlayCountAsACount() throws Exception {
        Activity player = Screens.open(playerIntent(SubtitleOverviewPlayerActivity.class, "2001", "200101"), 1000);
        TextView playCount = (TextView) player.findViewById(R.id.play_count);
        // Polling until the count no longer starts with 0 waits for the loaded data to be bound.
        waitFor("the play count", () -> !playCount.getText().toString().startsWith("0"));
        // The course's 5200 learners, not 5200 bytes ("5.1K").
        assertEquals("5200", playCount.getText().toString());
    }

    @Test
    public void aTaskPageWhoseSubtitleFailsToLoadSaysSoAndCloses() throws Exception {
        Activity screen = Screens.open(playerIntent(TaskPlayerActivity.class, "1001", "100102"), 100);
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.layout_task_container);
        waitFor("the task page", () -> buttons.getChildCount() == 1);
        // A subtitle that an earlier case kept would open without the server.
        SubtitleModule.getInstance().clear();
        // The server is made unavailable only for the play tap, and made available again in
        // finally so later tests get it back.
        TestServer.SERVER.setAvailable(false);
        try {
            screen.findViewById(R.id.video_play).performClick();
            waitFor("the screen to close", screen::isFinishing);
        } finally {
            TestServer.SERVER.setAvailable(true);
        }
        // The toast joins the subtitle-failure prefix with the network error message.
        assertEquals("字幕加载失败:网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
