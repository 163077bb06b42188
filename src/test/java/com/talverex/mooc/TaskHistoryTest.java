/*
 * Opens the history and task screens directly with the extras they read, waits until the expected
 * text shows, and checks the order and details in the screen's text dump. Covers a video's task
 * history, the tip for a video without tasks, a subtitle line's earlier texts in one language, and
 * another user's tasks under the title passed in, with the tip for a user who has none.
 * Screens.describe flattens the view tree into text, and waitFor polls until a condition holds.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Intent;

import com.talverex.mooc.activity.MyTaskActivity;
import com.talverex.mooc.activity.SubtitleHistoryActivity;
import com.talverex.mooc.activity.TaskHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.talverex.mooc.Screens.describe;
import static com.talverex.mooc.Screens.open;
import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video's task history, a subtitle line's edit history and someone's tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskHistoryTest {

    @Test
    public void aVideosTaskHistoryShowsWhoTookEachTask() throws Exception {
        // The course id and video id that pick which task history is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskHistoryActivity.class)
                .putExtra("courseId", "sv1").putExtra("videoId", "v2001");
        Activity screen = open(intent, 1000);
        waitFor("history", () -> describe(screen).contains("翻译小组长 · 审核"));
        String shown = describe(screen);
        // The translation entry must come before the review entry; the whole dump is the assertion
        // message, so a failure shows what was on screen.
        assertTrue(shown, shown.indexOf("慕课学员 · 翻译") < shown.indexOf("翻译小组长 · 审核"));
        // A date is shown for the task, and no entry shows 至今, the marker the checks use for a
        // task with no end.
        assertTrue(shown, shown.contains("2023-11-16 ") && !shown.contains("至今"));
    }

    @Test
    public void aVideoWithoutTasksShowsTheTip() throws Exception {
        // A course and video pairing with no tasks, which leads to the 暂无任务记录 tip.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskHistoryActivity.class)
                .putExtra("courseId", "1001").putExtra("videoId", "sv3");
        Activity screen = open(intent, 1000);
        waitFor("tip", () -> describe(screen).contains("暂无任务记录"));
    }

    @Test
    public void aSubtitleLinesHistoryShowsItsEarlierTextsInTheLanguage() throws Exception {
        // As the subtitle editor opens it for the line it edits.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubtitleHistoryActivity.class)
                .putExtra("subtitelItemId", "100101-1").putExtra("language", "zh")
                .putExtra("word", "Machine learning is about learning from data.");
        Activity screen = open(intent, 1000);
        waitFor("history", () -> describe(screen).contains("机器学习就是从数据中学习。"));
        String shown = describe(screen);
        // The source sentence is shown and followed by an editor's nickname line.
        assertTrue(shown, shown.contains("Machine learning is about learning from data.\n  字幕君\n"));
        // The source sentence must not be repeated in front of each history entry.
        assertTrue(shown, !shown.contains("\n  Machine learning is about learning from data.\n  Machine"));
    }

    @Test
    public void someonesTasksShowUnderTheTitleTheirPageGives() throws Exception {
        // Logged in as another user, so the screen shows the tasks of the username passed in, not
        // the viewer's own.
        assertEquals("ok", Screens.login("13600136000", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class)
                .putExtra("username", "13800138000").putExtra("title", "TA的任务");
        Activity screen = open(intent, 1000);
        waitFor("tasks", () -> describe(screen).contains("三分钟看懂神经网络"));
        String shown = describe(screen);
        // The title extra heads the list, followed by the first task.
        assertTrue(shown, shown.contains("TA的任务\n  量子计算入门\n"));
        assertTrue(shown, shown.indexOf("量子计算入门") < shown.indexOf("三分钟看懂神经网络"));
        // A finished task's row ends with 领取，已结束, and the next task's title follows it.
        assertTrue(shown, shown.contains(" 领取，已结束\n  三分钟看懂神经网络"));
    }

    @Test
    public void aUserWithoutTasksSeesTheTip() throws Exception {
        // The user looks at their own page and has no tasks, which leads to the 暂无内容 tip.
        assertEquals("ok", Screens.login("13600136000", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class)
                .putExtra("username", "13600136000");
        Activity screen = open(intent, 1000);
        waitFor("tip", () -> describe(screen).contains("暂无内容"));
    }
}
