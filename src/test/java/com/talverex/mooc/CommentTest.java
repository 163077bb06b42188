/*
 * Exercises comment threads against the test server while logged in as the seeded account:
 * replies, likes, deletion rights, adopting an answer to a help request and posting new comments.
 * Each test opens a screen with `Screens.open`, polls `waitFor` until the list or activity reaches
 * the expected state, then checks the server side through blocking `CommentModule` calls. The list
 * helper re-lays out the `RecyclerView` on every call, so view holders for the asserted positions
 * exist.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.talverex.mooc.activity.CommentDetailActivity;
import com.talverex.mooc.activity.NewRequestCommentActivity;
import com.talverex.mooc.activity.NewSimpleCommentActivity;
import com.talverex.mooc.activity.RequestHelperCommentDetailActivity;
import com.talverex.mooc.activity.player.RequestHelpPlayerActivity;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentAdditional;
import com.talverex.mooc.business.ui.obj.CommentList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every test logs in first, because replying, liking, deleting and adopting act as the current
     * user.
     */
    @Before
    public void logIn() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A layout 5000 tall keeps all rows of these threads attached, so
        // `findViewHolderForAdapterPosition` returns a holder rather than null.
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads from the holder bound at that adapter position. It throws if that row is not laid
        // out, so callers lay out through `list` first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<Comment> replies(String parentId) {
        // Takes only the first emission of the module's blocking call and reads its comment list;
        // the replies test counts these before and after changes.
        return CommentModule.getInstance().getComments(parentId, null, 1, "求助", 0, -1).toBlocking().first().getComments();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aCommentShowsItsRepliesTakesAReplyAndItsWriterDeletesIt() throws Exception {
        Comment topic = CommentModule.getInstance().getComment("c1").toBlocking().first();
        // The reply count is read from the server first, so the expectations below hold whatever
        // replies the thread already has: one topic row plus `before` reply rows.
        int before = replies("c1").size();
        Activity activity = Screens.open(new Intent(app(), CommentDetailActivity.class).putExtra("INTENT_COMMENT", topic), 300);
        waitFor("replies", () -> list(activity).getAdapter().getItemCount() == 1 + before);
        assertEquals("这句术语该怎么翻译？", text(list(activity), 0, R.id.tv_reply_content));
        assertEquals("可以译作“梯度下降”", text(list(activity), 1, R.id.tv_item_reply_content));
        assertEquals("1 楼", text(list(activity), 1, R.id.tv_item_reply_floor));

        ((EditText) activity.findViewById(R.id.et_input_box)).setText("我也来补充一句");
        activity.findViewById(R.id.send).performClick();
        waitFor("reply", () -> list(activity).getAdapter().getItemCount() == 2 + before);
        // A new reply is appended last, at adapter position 1 + before, and is the last entry the
        // server returns.
        assertEquals("我也来补充一句", text(list(activity), 1 + before, R.id.tv_item_reply_content));
        assertEquals("我也来补充一句", replies("c1").get(before).getContent());

        // Tapping a reply written by the current user offers to delete it; after confirmation the
        // list and the server both return to `before` replies.
        list(activity).findViewHolderForAdapterPosition(1 + before).itemView.performClick();
        confirm();
        waitFor("delete", () -> list(activity).getAdapter().getItemCount() == 1 + before);
        assertEquals(before, replies("c1").size());
    }

    @Test
    public void aLikeCountsOnceAndASecondTapTakesItBack() throws Exception {
        Comment topic = CommentModule.getInstance().getComment("c5").toBlocking().first();
        Activity activity = Screens.open(new Intent(app(), CommentDetailActivity.class).putExtra("INTENT_COMMENT", topic), 300);
        int up = topic.getUpCount();
        boolean praised = topic.isPraised();
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_reply_praise).performClick();
        // The expected count depends on the starting state: for example 5 likes and not yet liked
        // gives 6, while 5 likes already liked gives 4. The second tap must restore 5.
        int once = praised ? up - 1 : up + 1;
        waitFor("toggle", () -> text(list(activity), 0, R.id.tv_reply_praise).equals(String.valueOf(once)));
        assertEquals(once, CommentModule.getInstance().getComment("c5").toBlocking().first().getUpCount());
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_reply_praise).performClick();
        waitFor("toggle back", () -> text(list(activity), 0, R.id.tv_reply_praise).equals(String.valueOf(up)));
        assertEquals(up, CommentModule.getInstance().getComment("c5").toBlocking().first().getUpCount());
    }

    @Test
    public void onlyItsWriterDeletesAComment() {
        try {
            // The module reports the server's refusal as an error, which the blocking call
            // rethrows as a `RuntimeException` carrying the failure code.
            CommentModule.getInstance().deleteComment("c2").toBlocking().first();
            fail("deleted another user's reply");
        } catch (RuntimeException refused) {
            assertEquals("FAIL_NET_NO_PERMISSION", refused.getMessage());
        }
        // The refused delete must leave the reply fetchable by its id.
        assertEquals("c2", CommentModule.getInstance().getComment("c2").toBlocking().first().getId());
    }

    @Test
    public void aHelpRequestsOwnerAdoptsAReplyAndItsClipPlays() throws Exception {
        Comment request = CommentModule.getInstance().getComment("c7").toBlocking().first();
        Activity activity = Screens.open(new Intent(app(), RequestHelperCommentDetailActivity.class).putExtra("INTENT_COMMENT", request), 300);
        waitFor("replies", () -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("第一讲 什么是机器学习", text(list(activity), 0, R.id.video_name));
        TextView adopt = (TextView) list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_select);
        // The request's owner sees an adopt button on a reply; adopting it asks for confirmation,
        // relabels the button and sets the request's solve state to 1 on the server.
        assertEquals("采纳", adopt.getText().toString());
        adopt.performClick();
        confirm();
        waitFor("adopted", () -> "已采纳".equals(text(list(activity), 1, R.id.text_select)));
        assertEquals(1, CommentModule.getInstance().getComment("c7").toBlocking().first().getSolveState());

        // Tapping the clip area of the first row starts the player activity, seeking to the clip's
        // position in milliseconds.
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom).performClick();
        waitFor("player", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestHelpPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(61000L, player.getLongExtra("seekTime", 0));
    }

    @Test
    public void aNewCommentAppearsInItsThreadAndAnEmptyOneIsRefused() throws Exception {
        Intent intent = new Intent(app(), NewSimpleCommentActivity.class).putExtra("INTENT_TARGET_ID", "g1")
                .putExtra("INTENT_TARGET_NAME", "灌水").putExtra("INTENT_GROUP_ID", "g1");
        Activity activity = Screens.open(intent, 100);
        activity.findViewById(R.id.btn_topic_commit).performClick();
        // An empty comment is refused with a toast at once, and the screen stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Screens.idle(100);

        ((EditText) activity.findViewById(R.id.text_content)).setText("今晚八点一起校对");
        activity.findViewById(R.id.btn_topic_commit).performClick();
        waitFor("posted", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new comment must be the first one the thread returns, and the screen reports
        // `RESULT_OK` on success.
        CommentList thread = CommentModule.getInstance().getCommentList(null, "g1", 3, 0, "灌水", 0, -1).toBlocking().first();
        assertEquals("今晚八点一起校对", thread.getComments().get(0).getContent());
    }

    @Test
    public void aHelpRequestFromASubtitleCarriesItsClip() throws Exception {
        Intent intent = new Intent(app(), NewRequestCommentActivity.class)
                .putExtra("INTENT_CONTENT", "请帮我翻译这句").putExtra("INTENT_COURSE_ID", "1001")
                .putExtra("INTENT_VIDEO_ID", "100101").putExtra("INTENT_VIDEO_NAME", "第一讲 什么是机器学习")
                .putExtra("INTENT_PLAY_TIME", 3000L).putExtra("INTENT_PLAY_END_TIME", 5000L)
                .putExtra("INTENT_TARGET_ID", "100101").putExtra("INTENT_TARGET_NAME", "求助")
                .putExtra("INTENT_ACTION", "翻译").putExtra("INTENT_LANGUAGE", "en");
        // The intent carries the course, video, play range and action of a subtitle line, so no
        // typing is needed before posting.
        Activity activity = Screens.open(intent, 300);
        assertEquals("求助区域：公共求助区", ((TextView) activity.findViewById(R.id.text_which_group)).getText().toString());
        activity.findViewById(R.id.btn_topic_commit).performClick();
        waitFor("posted", activity::isFinishing);

        Comment posted = CommentModule.getInstance().getCommentList(null, "100101", 3, 2, "求助", 0, 1).toBlocking().first().getComments().get(0);
        assertEquals("请帮我翻译这句", posted.getContent());
        // The clip is stored as JSON in the comment's additional field; parsing it back must keep
        // the play time and video title from the intent.
        CommentAdditional clip = new com.google.gson.Gson().fromJson(posted.getAdditional(), CommentAdditional.class);
        assertEquals(3000L, clip.getPlayTime());
        assertEquals("第一讲 什么是机器学习", clip.getTitle());
    }
}
