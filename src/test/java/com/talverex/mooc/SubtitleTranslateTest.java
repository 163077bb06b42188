/*
 * Exercises translation in the subtitle player for the logged-in account. A line edited in the
 * editor must reach the server, appear first in its zh history under the user's nickname and
 * trigger the subtitle_update broadcast. Tapping a row must colour that row and not the next one.
 * A line saved while the server is down must stay in the module's store marked unsynced, win over
 * the server's text on reload, and be sent by the next syncSubtitles call. Opening a video with no
 * subtitle must show the load-error toast.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talverex.mooc.activity.player.TranslationPlayerActivity;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Translating a video's lines, and what a saved line leaves behind: its history and its sync. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleTranslateTest {

    @Before
    public void login() throws Exception {
        // Saving, history and sync all act for the logged-in account, so every test starts logged
        // in.
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    @Test
    public void aTranslatedLineIsSavedWithItsHistoryAndAnnounced() throws Exception {
        // The player for video 100101 with zh as the language being translated.
        Activity screen = SubtitleScreens.open(SubtitleScreens.player(TranslationPlayerActivity.class, "100101", "zh"));
        // The translation header, then the video's three lines.
        SubtitleScreens.list(screen, 4);
        // Row 0 is the header, so row 2 is the video's second line, 100101-2; its edit action
        // opens the editor on it.
        SubtitleScreens.rowAction(screen, 2, R.id.edit_subtitle);
        SubtitleScreens.editor(screen);
        ((EditText) screen.findViewById(R.id.edit_second)).setText("模型会做出预测。");
        screen.findViewById(R.id.next_sentence).performClick();
        // The idle lets the editor's save start before the server is polled.
        Screens.idle(500);

        // The save reaches the server asynchronously, so the server's copy is polled rather than
        // checked at once.
        Screens.waitFor("the line on the server",
                () -> "模型会做出预测。".equals(SubtitleScreens.text(SubtitleScreens.onServer("100101"), "100101-2", "zh")));
        // Page 0 of up to 30 entries; entry 0 must be the text just saved, credited to the
        // logged-in user's nickname.
        List<SubtitleHistory> histories = SubtitleModule.getInstance()
                .getSubtitleHistory("100101-2", "zh", 0, 30).toBlocking().single();
        assertEquals("模型会做出预测。", histories.get(0).getContent());
        assertEquals("慕课学员", histories.get(0).getUserNickname());
        boolean announced = false;
        // Robolectric keeps every broadcast sent through the application; one with the
        // subtitle_update action anywhere in that list is enough, hence the OR over all of them.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "com.talverex.mooc.subtitle_update".equals(intent.getAction());
        }
        assertTrue(announced);
    }

    @Test
    public void theTappedLineTakesTheHighlightAndTheLineBelowDoesNot() throws Exception {
        Activity screen = SubtitleScreens.open(SubtitleScreens.player(TranslationPlayerActivity.class, "100101", "zh"));
        RecyclerView list = SubtitleScreens.list(screen, 4);
        // Position 2 is the second line, after the header and the first line.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The frame drawn right after the tap, before the player's next tick moves the highlight.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // A 5000 px tall layout keeps every row bound, so holders exist for both position 2 and
        // position 3.
        list.layout(0, 0, 1080, 5000);
        int highlight = screen.getResources().getColor(R.color.apptheme_color);
        TextView tapped = (TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subtitle_en);
        TextView below = (TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.subtitle_en);
        // The tapped row's English text takes the theme colour and the row below keeps another
        // colour.
        assertEquals(highlight, tapped.getCurrentTextColor());
        assertNotEquals(highlight, below.getCurrentTextColor());
    }

    @Test
    public void aLineSavedWhileTheServerIsDownWaitsInTheStoreAndIsSyncedLater() throws Exception {
        SubtitleModule module = SubtitleModule.getInstance();
        // Loads subtitle 100102 while the server is up, so the module has a stored copy for the
        // offline save to change.
        module.getSubtitle("100102").toBlocking().single();
        SubtitleHistory history = new SubtitleHistory();
        history.setVideoId("100102");
        history.setCourseId("1001");
        history.setSubtitleItemId("100102-2");
        history.setLanguage("zh");
        history.setContent("它让平方误差最小。");
        // With the server unavailable the upload cannot reach it; the finally turns the server
        // back on even if an assertion fails, since later tests share it.
        TestServer.SERVER.setAvailable(false);
        try {
            module.uploadSubtitleHistory(history);
            Screens.idle(500);
            // The kept subtitle shows the line's own text, not yet synced.
            Subtitle kept = module.loadSubtitle("100102").toBlocking().single();
            SubtitleItem line = kept.getSubtitleItems().get(1);
            assertEquals("它让平方误差最小。", line.getSubtitleHistory("zh").getContent());
            // Status 0 is what the stored line carries while its text has not been sent.
            assertEquals(0, line.getStatus());
        } finally {
            TestServer.SERVER.setAvailable(true);
        }
        // Loading again from the server keeps the waiting text in place of the server's.
        assertEquals("它让平方误差最小。", SubtitleScreens.text(module.getSubtitle("100102").toBlocking().single(), "100102-2", "zh"));
        // The first sync sends the one waiting line and reports 1; the second finds nothing left
        // and reports 0, so a line that was sent is no longer counted as waiting.
        assertEquals(Integer.valueOf(1), module.syncSubtitles().toBlocking().single());
        assertEquals(Integer.valueOf(0), module.syncSubtitles().toBlocking().single());
        // After the sync the server holds the text that was saved offline.
        assertEquals("它让平方误差最小。", SubtitleScreens.text(SubtitleScreens.onServer("100102"), "100102-2", "zh"));
    }

    @Test
    public void aVideoWithoutSubtitleShowsTheLoadError() throws Exception {
        // Video 999999 has no subtitle, so opening its player ends in the load-failure toast.
        SubtitleScreens.open(SubtitleScreens.player(TranslationPlayerActivity.class, "999999", "zh"));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
