/*
 * Tests the share flow from a web page to the platform share activities. shareArticleTo opens
 * NewWebActivity and calls its script bridge's supportShare, as the page would, which shows the
 * share button. It then taps that button and picks the item at position target in the dialog's
 * list. The result must be an activity started for REQUEST_SHARE that carries the title and
 * summary. run opens that share intent and requires the activity to finish at once with
 * RESULT_CANCELED. The tests check positions 1, 2 and 3 against WeChat, QQ and Weibo, and call
 * ShareApi directly.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.talverex.mooc.activity.QQShareActivity;
import com.talverex.mooc.activity.WechatShareActivity;
import com.talverex.mooc.activity.WeiboShareActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.config.AppConfig;
import com.talverex.mooc.obj.ShareInfo;
import com.talverex.mooc.share.ShareApi;
import com.talverex.mooc.share.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final android.app.Application APP = RuntimeEnvironment.getApplication();

    /** Opens a page that offers an article for sharing, taps its share button and picks a target. */
    private static Intent shareArticleTo(int target) throws Exception {
        NewWebActivity activity = (NewWebActivity) Screens.open(new Intent(APP, NewWebActivity.class)
                .putExtra("web_url", AppConfig.SERVER_URL + "/web/video.html"), 200);
        // WebAppInterface is an inner class, so it is created on the activity instance and called
        // from Java in place of the page's script.
        activity.new WebAppInterface().supportShare("article", "a1", AppConfig.SERVER_URL + "/web/video.html",
                null, "一篇文章", "文章摘要");
        View button = activity.findViewById(R.id.btn_share);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Runs what supportShare posted before the button is tapped.
        Screens.idle(0);
        button.performClick();
        Screens.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Uses target as both the list position and the id of the dialog item.
        dialog.getListView().performItemClick(null, target, target);
        Screens.idle(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareHelper.REQUEST_SHARE, started.requestCode);
        Intent share = started.intent;
        assertEquals("一篇文章", share.getStringExtra(ShareHelper.EXTRA_TITLE));
        assertEquals("文章摘要", share.getStringExtra(ShareHelper.EXTRA_SUMMARY));
        return share;
    }

    private static Activity run(Intent share) throws Exception {
        Activity activity = Screens.open(share, 100);
        assertTrue(activity.isFinishing());
        // Each share activity finishes while it opens, canceled; the toast checked afterwards
        // shows which app it found missing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        return activity;
    }

    @Test
    public void anArticleSharedToWeChatComesBackAsTheSdkAnswers() throws Exception {
        Intent share = shareArticleTo(1);
        assertEquals(WechatShareActivity.class.getName(), share.getComponent().getClassName());
        // The picked list position travels to the share activity as the "target" extra.
        assertEquals(1, share.getIntExtra("target", 0));
        run(share);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqAndWeiboAnswerThatTheyAreMissing() throws Exception {
        Intent qq = shareArticleTo(2);
        assertEquals(QQShareActivity.class.getName(), qq.getComponent().getClassName());
        run(qq);
        assertEquals("未安装QQ或版本过旧", ShadowToast.getTextOfLatestToast());

        Intent weibo = shareArticleTo(3);
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        run(weibo);
        assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideosShareComesFromTheServer() throws Exception {
        // toBlocking().single() waits for the Observable's only item. An error is rethrown as a
        // RuntimeException carrying the server's error code as its message.
        ShareInfo info = ShareApi.getShareInfo("sv2", "ShareVideo").toBlocking().single();
        assertEquals("量子计算入门", info.getTitle());
        assertEquals(AppConfig.SERVER_URL + "/web/video.html?id=sv2", info.getShareUrl());
        try {
            ShareApi.getShareInfo("none", "ShareVideo").toBlocking().single();
            // AssertionError is an Error, not a RuntimeException, so the catch below lets it
            // through when no error came.
            throw new AssertionError("no such video");
        } catch (RuntimeException e) {
            assertEquals("FAIL_NET_PARAMETER_ERROR", e.getMessage());
        }
    }
}
