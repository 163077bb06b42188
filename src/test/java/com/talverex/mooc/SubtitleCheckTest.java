/*
 * Tests the translation check player and SubtitleModule's check-mark cache. Before each test it
 * logs in the seeded user and clears the check cache, so cached marks from other tests are gone.
 * The tests mark a line through the row menu's dialog, work the cache directly (save, forget,
 * reload from the server, clear), and edit the video's brief from the options menu. Server writes
 * are asynchronous, so checks against the server go through Screens.waitFor.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.talverex.mooc.activity.player.TranslationCheckPlayerActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.ui.obj.CheckMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking a translation: marking lines, the marks' cache, and the video's brief. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleCheckTest {

    @Before
    public void login() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        SubtitleModule.getInstance().clearCheckCache();
    }

    @Test
    public void aMarkedLineIsSavedOnTheServerAndCached() throws Exception {
        Activity screen = SubtitleScreens.open(SubtitleScreens.player(TranslationCheckPlayerActivity.class, "100101", "zh")
                .putExtra("taskId", "task-check-100101").putExtra("recordType", 4));
        // The list shows four rows. Row 1 maps to item "100101-1", as the cache check below shows.
        SubtitleScreens.list(screen, 4);
        SubtitleScreens.rowAction(screen, 1, R.id.mark_this_subtitle);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The mark dialog shows the text of the line being marked.
        assertEquals("机器学习就是从数据中学习。", ((android.widget.TextView) dialog.findViewById(R.id.text_ext)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("“学习”前漏了“自动”");
        dialog.findViewById(R.id.btn_confirm).performClick();

        // The mark is cached as soon as it is confirmed, before the server has it.
        List<CheckMark> cached = SubtitleModule.getInstance().getCachedCheckMarks("100101");
        assertEquals(1, cached.size());
        assertEquals("100101-1", cached.get(0).getSubtitleItemId());
        Screens.waitFor("the mark on the server", () -> {
            // Each poll first clears the cache, so loadCheckMarks is answered from the server and
            // not from the local mark saved above.
            SubtitleModule.getInstance().clearCheckCache();
            List<CheckMark> marks = (List<CheckMark>) SubtitleModule.getInstance().loadCheckMarks("100101").toBlocking().single();
            return marks.size() == 1 && "“学习”前漏了“自动”".equals(marks.get(0).getContent());
        });
    }

    @Test
    public void marksAreCachedForTheCheckAndClearedOrForgotten() throws Exception {
        SubtitleModule module = SubtitleModule.getInstance();
        // null means the cache holds nothing for the video; it differs from the empty list that
        // clearCheckMarks leaves.
        assertNull(module.getCachedCheckMarks("100102"));
        CheckMark mark = new CheckMark();
        mark.setVideoId("100102");
        mark.setSubtitleItemId("100102-1");
        mark.setStartTime(0);
        mark.setEndTime(2500);
        mark.setContent("时间轴偏早");
        List<CheckMark> marks = new ArrayList<>();
        marks.add(mark);
        module.saveCheckMarks(marks);
        assertEquals(1, module.getCachedCheckMarks("100102").size());
        // A given-up check forgets the cache; the marks come back from the server.
        module.clearCheckCache();
        assertNull(module.getCachedCheckMarks("100102"));
        // After the cache is forgotten, loading gets the saved mark back from the server and
        // refills the cache, as the next line checks.
        Screens.waitFor("the saved marks", () -> ((List<?>) module.loadCheckMarks("100102").toBlocking().single()).size() == 1);
        assertEquals(1, module.getCachedCheckMarks("100102").size());
        // Clearing deletes them here and on the server.
        module.clearCheckMarks();
        assertTrue(module.getCachedCheckMarks("100102").isEmpty());
        // The server deletion is asynchronous, so the test waits until a load comes back empty.
        Screens.waitFor("the cleared marks", () -> ((List<?>) module.loadCheckMarks("100102").toBlocking().single()).isEmpty());
        module.clearCheckCache();
        assertNull(module.getCachedCheckMarks("100102"));
    }

    @Test
    public void theBriefIsEditedFromTheMenu() throws Exception {
        // The config is loaded, and waited on, before the player opens.
        ConfigManager.loadConfig(RuntimeEnvironment.getApplication()).toBlocking().single();
        Activity screen = SubtitleScreens.open(SubtitleScreens.player(TranslationCheckPlayerActivity.class, "100102", "zh")
                .putExtra("taskId", "task-check-100102").putExtra("recordType", 4));
        shadowOf(screen).clickMenuItem(R.id.action_update_info);
        Screens.waitFor("the brief dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_text) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("用一条直线拟合数据。");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The brief is saved asynchronously; a success toast marks the end.
        Screens.waitFor("the brief saved", () -> "视频简介修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
