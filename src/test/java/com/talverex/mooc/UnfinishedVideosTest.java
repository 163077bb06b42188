/*
 * Opens the unfinished-videos list with the same extras the translator zone's card sends, and
 * checks the videos shown under a folded category. After the "显示全部(5)" row is clicked, the videos
 * hidden until then appear, and clicking a video starts TaskPlayerActivity for its course. row()
 * finds a list row by its text, as in TranslatorTabTest.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talverex.mooc.activity.ShortVideoNoCompleteActivity;
import com.talverex.mooc.activity.player.TaskPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.talverex.mooc.Screens.describe;
import static com.talverex.mooc.Screens.open;
import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My unfinished videos: by category, four at first in a folded one, all on request, each opening its task player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UnfinishedVideosTest {

    private static View row(Activity screen, String text) {
        // The climb stops at the direct child of the RecyclerView, the view that takes the row's
        // click.
        View view = GlossaryTest.withText(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void aFoldedCategoryShowsAllOnRequestAndAVideoOpensItsTask() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
        // As the translator zone's card for unfinished videos opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoNoCompleteActivity.class)
                .putExtra("arg_name", "未译完的视频").putExtra("arg_action", 3).putExtra("arg_entryid", 0)
                .putExtra("originalData", (String) null);
        Activity screen = open(intent, 1000);
        // The "show all" row carries the count of 5, so its appearance means the list has loaded.
        waitFor("videos", () -> describe(screen).contains("显示全部(5)"));
        String shown = describe(screen);
        assertTrue(shown, shown.contains("未译完的视频\n"));
        // Comparing indexOf checks that the category heading "科技" comes before its video in the
        // described text.
        assertTrue(shown, shown.indexOf("科技") < shown.indexOf("三分钟看懂区块链"));
        assertTrue(shown, shown.contains("第一讲 神经网络"));
        // The fifth video "第一讲 分解问题" stays hidden until the category is unfolded.
        assertFalse(shown, shown.contains("第一讲 分解问题"));

        row(screen, "显示全部(5)").performClick();
        waitFor("all videos", () -> describe(screen).contains("第一讲 分解问题"));
        // Once the category is unfolded, its "show all" row is gone.
        assertFalse(describe(screen).contains("显示全部"));

        row(screen, "三分钟看懂区块链").performClick();
        // The player starts after the click's work runs, so peekNextStartedActivity is polled, as
        // it leaves the Intent in place for getNextStartedActivity to take.
        waitFor("player", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2001", player.getStringExtra("courseId"));
    }
}
