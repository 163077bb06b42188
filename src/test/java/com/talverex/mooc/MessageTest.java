/*
 * Tests messaging after a login done before each test. The notification centre's rows of each type
 * open their own screen and can be cleared locally and on the server. A notification card is shown
 * once and an expired one is not. The message centre lists chats under the other person's name,
 * and a chat shows, sends and deletes messages while it raises TalverexMoocApplication.nightMode.
 * Push messages sent as broadcasts to the push receiver become notifications whose tap reaches the
 * screen of their jumpAction. The helpers lay out lists, read rows, wait for a started screen and
 * build the JSON for cards and pushes.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonObject;
import com.midero.feedbacklib.FeedbackDetailActivity;
import com.talverex.mooc.activity.CommentDetailActivity;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.NotificationCenterActivity;
import com.talverex.mooc.activity.NotificationDisplayActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.application.TalverexMoocApplication;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.MessageModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.message.activity.ChatActivity;
import com.talverex.mooc.message.activity.MessageCenterActivity;
import com.talverex.mooc.service.RefreshService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Notices;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before each test, so every test starts logged in with the same account.
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    /**
     * Lays the list out in a tall 1080 × 5000 frame so view holders exist for
     * findViewHolderForAdapterPosition. Finder lets both an Activity and a fragment's View be
     * passed as a method reference.
     */
    private static RecyclerView list(Finder root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Has the same shape as View's and Activity's findViewById, so either one's method reference
     * fits.
     */
    private interface Finder {
        android.view.View findViewById(int id);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so the
     * list must have been passed through list() first.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * peekNextStartedActivity only looks, so the wait leaves the intent queued;
     * getNextStartedActivity then takes it, and each call consumes one started screen.
     */
    private static Intent started(Activity activity) throws InterruptedException {
        waitFor("a started screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * happenTime is in seconds and adds the id, so card 100001 happens 100001 seconds after now
     * and higher ids come later. The image and link sit under the test server's base URL, so the
     * opened link can be matched by its suffix.
     */
    private static JsonObject card(int id, long expiredTime) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("type", 15);
        card.addProperty("happenTime", System.currentTimeMillis() / 1000 + id);
        card.addProperty("title", "卡片" + id);
        card.addProperty("imgUrl", TestServer.SERVER.getBaseUrl() + "/images/card_" + id + ".jpg");
        card.addProperty("linkUrl", TestServer.SERVER.getBaseUrl() + "/h5/card_" + id + ".html");
        card.addProperty("expiredTime", expiredTime);
        return card;
    }

    @Test
    public void theNotificationCentreShowsEachTypeOpensItsTargetAndClears() throws Exception {
        // Refreshing the account fills the message store; the wait ensures the centre opens on a
        // non-empty list.
        AccountModule.INSTANCE.refresh();
        waitFor("messages", () -> MessageModule.getInstance().getMessages(12).size() > 0);
        Activity center = Screens.open(new Intent(app(), MessageCenterActivity.class), 300);
        center.findViewById(R.id.text_notification).performClick();
        Activity activity = Screens.open(shadowOf(center).getNextStartedActivity(), 300);
        // The list is in the first fragment's view, and page::findViewById fits Finder.
        android.view.View page = ((NotificationCenterActivity) activity).getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = list(page::findViewById);
        int count = list.getAdapter().getItemCount();
        String types = "";
        // All type labels are joined into one string, so the next line only checks that each of
        // the five types appears somewhere.
        for (int i = 0; i < count; i++) types += text(list, i, R.id.text_type);
        for (String type : new String[]{"讨论", "点赞", "任务", "反馈", "贴片"}) assertTrue(types, types.contains(type));

        for (int i = 0; i < count; i++) {
            String type = text(list, i, R.id.text_type);
            // Likes and tasks are not clicked; the other types must each start a screen.
            if (type.equals("点赞") || type.equals("任务")) continue;
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // started consumes the intent, so each loop pass sees only the screen its own click
            // opened.
            Intent target = started(activity);
            if (type.equals("讨论")) {
                assertEquals(CommentDetailActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("c1", ((Comment) target.getParcelableExtra("INTENT_COMMENT")).getId());
            } else if (type.equals("反馈")) {
                assertEquals(FeedbackDetailActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("f1", target.getStringExtra("id"));
            } else {
                assertEquals(NewWebActivity.class.getName(), target.getComponent().getClassName());
                assertTrue(target.getStringExtra("web_url").startsWith(TestServer.SERVER.getBaseUrl() + "/h5/"));
            }
        }

        // The clear action asks for confirmation; the dialog's positive button performs it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        // The local store is empty right after the clear; the wait below reloads from the server
        // until the server's copy is empty too.
        assertTrue(MessageModule.getInstance().getAllMessages().isEmpty());
        waitFor("cleared on the server", () -> {
            MessageModule.getInstance().load();
            return MessageModule.getInstance().getAllMessages().isEmpty();
        });
        // Going back from the notification centre starts the home screen and finishes this one.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCardShowsOnceAndAnExpiredOneIsSkipped() throws Exception {
        // The card is added on the server for this account with expiredTime -1 and then loaded, so
        // the next call has a card to show.
        Notices.add(TestServer.SERVER, "13800138000", card(100001, -1));
        MessageModule.getInstance().load();
        // showNotification starts the card screen from the application context, so the intent is
        // read from the application's shadow.
        NotificationDisplayActivity.showNotification(app());
        Intent shown = shadowOf(app()).getNextStartedActivity();
        assertEquals(NotificationDisplayActivity.class.getName(), shown.getComponent().getClassName());
        Activity card = Screens.open(shown, 600);
        card.findViewById(R.id.image).performClick();
        assertTrue(started(card).getStringExtra("web_url").endsWith("/h5/card_100001.html"));

        // The same card a second time starts nothing: a card is shown only once.
        NotificationDisplayActivity.showNotification(app());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // As a time, 1000 lies long before now whether it is read in seconds or milliseconds, so
        // this card counts as expired and is skipped.
        Notices.add(TestServer.SERVER, "13800138000", card(100002, 1000));
        MessageModule.getInstance().load();
        NotificationDisplayActivity.showNotification(app());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theMessagesListShowsTheChatsAndOpensOne() throws Exception {
        Activity activity = Screens.open(new Intent(app(), MessageCenterActivity.class), 300);
        // The row is found by its text, so the test does not depend on the threads' order.
        int row = row(activity, "你好，任务的第二段能一起校对吗？");
        RecyclerView list = list(activity::findViewById);
        assertEquals("翻译小组长", text(list, row, R.id.nickname));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent chat = started(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1", chat.getStringExtra("parentId"));
        assertEquals("3", chat.getStringExtra("id"));
    }

    /** The row of the thread whose first message reads content, once the list has it. */
    private static int row(Activity activity, String content) throws InterruptedException {
        // Each list() call lays the list out again, so the rows just loaded get view holders. An
        // AssertionError names the text when no row matches.
        waitFor("chats", () -> list(activity::findViewById).getAdapter().getItemCount() > 0);
        RecyclerView list = list(activity::findViewById);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(list, i, R.id.content).equals(content)) return i;
        }
        throw new AssertionError("no thread " + content);
    }

    @Test
    public void aChatTheUserStartedIsShownAndOpenedUnderTheOtherPersonsName() throws Exception {
        // The user sends the first message of the chat, to user "4"; the list must still name the
        // other person, not the sender.
        CommentModule.getInstance().postComment(null, "私信", "4", null, "你好，想请你帮忙校对", null).toBlocking().first();
        Activity activity = Screens.open(new Intent(app(), MessageCenterActivity.class), 300);
        int row = row(activity, "你好，想请你帮忙校对");
        RecyclerView list = list(activity::findViewById);
        assertEquals("新手译者", text(list, row, R.id.nickname));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals("新手译者", started(activity).getStringExtra("name"));
    }

    @Test
    public void aChatShowsItsMessagesSendsOneAndIsDeleted() throws Exception {
        // A thread is created first so its id can be passed as the chat's parentId.
        Comment thread = CommentModule.getInstance().postComment(null, "私信", "3", null, "在吗？", null).toBlocking().first();
        Intent intent = new Intent(app(), ChatActivity.class).putExtra("id", "3").putExtra("name", "翻译小组长")
                .putExtra("parentId", thread.getId());
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = controller.get();
        // The flag is up while the chat is open; the push test below sets it by hand to stand for
        // an open chat.
        assertTrue(TalverexMoocApplication.nightMode);
        // One item: the thread's opening message.
        waitFor("messages", () -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        ((EditText) activity.findViewById(R.id.editText)).setText("有个问题想请教");
        activity.findViewById(R.id.send).performClick();
        waitFor("sent", () -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // The first comment the server returns for the thread is the one just sent.
        assertEquals("有个问题想请教", CommentModule.getInstance().getComments(thread.getId(), null, 1, "私信", 0, -1)
                .toBlocking().first().getComments().get(0).getContent());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", activity::isFinishing);
        // None of user "3"'s remaining threads has the deleted thread's id.
        List<Comment> threads = CommentModule.getInstance().getSessionList("3", null, 0, 30).toBlocking().first().getThreads();
        for (Comment left : threads) assertFalse(thread.getId().equals(left.getId()));
        // The flag drops only after the screen is paused, stopped and destroyed, so the whole
        // lifecycle is run before checking it.
        controller.pause().stop().destroy();
        assertFalse(TalverexMoocApplication.nightMode);
    }

    /**
     * Builds a push with the given jumpAction and params, sends it as the push receiver's
     * broadcast and waits until the notification count grows. The notifications seen before are
     * removed, so the first left is the new one.
     */
    private static Notification push(String jumpAction, JsonObject params) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("title", "新消息");
        message.addProperty("content", "点开看看");
        message.addProperty("icon", "");
        message.addProperty("msgId", "m2");
        message.addProperty("style", 1);
        message.addProperty("hasExtra", false);
        message.addProperty("jumpAction", jumpAction);
        message.add("jumpParams", params);
        message.addProperty("msgType", "SYS_" + jumpAction);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> before = shadowOf(manager).getAllNotifications();
        app().sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).putExtra(MessageReceiver.EXTRA_CONTENT, message.toString()));
        waitFor("notification of " + jumpAction, () -> shadowOf(manager).getAllNotifications().size() > before.size());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        shown.removeAll(before);
        return shown.get(0);
    }

    /** The screen that a tap on the notification reaches, through MessageHandleActivity. */
    private static Intent tap(Notification notification) throws Exception {
        // The content intent's saved intents form a stack, and the last one is the screen the tap
        // opens first; opening it and waiting for its next start gives the final target.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return started(Screens.open(intents[intents.length - 1], 100));
    }

    /**
     * Reads the arguments as key, value pairs: params("courseId", "1001", "videoId", "100101")
     * gives {"courseId":"1001","videoId":"100101"}, and an odd count throws on the missing value.
     */
    private static JsonObject params(String... keyValues) {
        JsonObject params = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) params.addProperty(keyValues[i], keyValues[i + 1]);
        return params;
    }

    @Test
    public void aPushMessageOpensTheScreenOfItsJumpAction() throws Exception {
        assertEquals(MessageCenterActivity.class.getName(), tap(push("MESSAGE", params())).getComponent().getClassName());
        Intent web = tap(push("LINKED", params("url", TestServer.SERVER.getBaseUrl() + "/h5/guide.html")));
        assertEquals(NewWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("/h5/guide.html"));
        Intent comment = tap(push("COMMENT", params("commentId", "c1")));
        assertEquals(CommentDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("c1", ((Comment) comment.getParcelableExtra("INTENT_COMMENT")).getId());
        Intent channel = tap(push("CHANNEL", params("channelId", "ch1")));
        // Class names are compared as strings here instead of through class literals.
        assertEquals("com.talverex.mooc.activity.ChannelDetailActivity", channel.getComponent().getClassName());
        assertEquals("ch1", channel.getStringExtra("id"));
        Intent home = tap(push("NOTHING", params()));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A jumpAction with no screen of its own opens home on tab 0; TRANSLATOR below opens home
        // on tab 2.
        assertEquals(0, home.getIntExtra("index", -1));
        assertEquals(2, tap(push("TRANSLATOR", params())).getIntExtra("index", -1));
        Intent feedback = tap(push("FEEDBACK", params("feedbackId", "f1")));
        assertEquals(FeedbackDetailActivity.class.getName(), feedback.getComponent().getClassName());
        Intent video = tap(push("VIDEO", params("courseId", "1001", "videoId", "100101")));
        assertEquals("com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity", video.getComponent().getClassName());
        Intent task = tap(push("TASK", params("courseId", "1001", "videoId", "100101")));
        assertEquals("com.talverex.mooc.activity.player.TaskPlayerActivity", task.getComponent().getClassName());
        Intent chat = tap(push("PRIMSG", params("commentId", "p1")));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1", chat.getStringExtra("parentId"));
        // The chat's name comes from thread p1, the same one the chat list showed as 翻译小组长.
        assertEquals("翻译小组长", chat.getStringExtra("name"));
    }

    @Test
    public void aPrivateMessageIsNotShownDuringAChatAndOtherMessagesRefresh() throws Exception {
        // Clearing the started services first leaves the refresh started by this push as the next
        // one.
        shadowOf(app()).clearStartedServices();
        push("MESSAGE", params());
        assertEquals(RefreshService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // nightMode is a static flag, so the finally puts it back even when an assertion fails and
        // later tests start with it off.
        TalverexMoocApplication.nightMode = true;
        try {
            int before = shadowOf(manager).getAllNotifications().size();
            JsonObject message = new JsonObject();
            message.addProperty("title", "私信");
            message.addProperty("content", "在吗");
            message.addProperty("icon", "");
            message.addProperty("msgId", "m2");
            message.addProperty("hasExtra", false);
            message.addProperty("jumpAction", "PRIMSG");
            message.add("jumpParams", params("commentId", "p1"));
            // Unlike push(), this message has msgType "PRI" and no style.
            message.addProperty("msgType", "PRI");
            app().sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).putExtra(MessageReceiver.EXTRA_CONTENT, message.toString()));
            // Nothing is expected to appear, so there is no condition to wait for; a fixed idle
            // gives the receiver time to act.
            Screens.idle(1500);
            assertEquals(before, shadowOf(manager).getAllNotifications().size());
            // No refresh is started either for the private message.
            assertNull(shadowOf(app()).getNextStartedService());
        } finally {
            TalverexMoocApplication.nightMode = false;
        }
    }
}
