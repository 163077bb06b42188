package com.talverex.mooc;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.talverex.mooc.activity.player.TimelinePlayerActivity;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.view.Timeline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Timeline editing: a new line placed on an empty stretch and saved; the drag bars' limits. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleTimelineTest {

    @Before
    public void login() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    private static Activity timeline(String videoId, int index) throws Exception {
        Activity screen = Screens.open(SubtitleScreens.player(TimelinePlayerActivity.class, videoId, "en")
                .putExtra("subtitle_index", index), 1000);
        Screens.waitFor("the lines", () -> ((TextView) screen.findViewById(R.id.text_subtitle_info)).getText().length() > 0);
        return screen;
    }

    /** The screen's timeline laid out 1080 px wide, at the video's start. */
    private static Timeline laidOut(Activity screen) {
        Timeline timeline = (Timeline) screen.findViewById(R.id.timeline);
        timeline.measure(0, 0);
        timeline.layout(0, 0, 1080, 120);
        timeline.setProgress(0f);
        return timeline;
    }

    @Test
    public void aLineAddedOnAnEmptyStretchIsSaved() throws Exception {
        Activity screen = timeline("100102", -1);
        assertEquals("2 句 · 00:15", ((TextView) screen.findViewById(R.id.text_subtitle_info)).getText().toString());
        screen.findViewById(R.id.btn_jump_to_empty).performClick();
        // The first stretch without a line: after the second line, two seconds long.
        Timeline timeline = (Timeline) screen.findViewById(R.id.timeline);
        assertEquals(5000, timeline.getLeftDragBarTimeMs());
        assertEquals(7000, timeline.getRightDragBarTimeMs());
        assertEquals("2.0s", ((TextView) screen.findViewById(R.id.text_duration)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_subtitle)).setText("Then we check the fit.");
        Screens.idle(100);
        screen.findViewById(R.id.save).performClick();
        Screens.waitFor("the saved line", () -> ((TextView) screen.findViewById(R.id.text_subtitle_info)).getText().toString().startsWith("3 句"));

        Subtitle subtitle = SubtitleScreens.onServer("100102");
        SubtitleItem added = subtitle.getSubtitleItems().get(2);
        assertEquals(5000, added.getStartTime());
        assertEquals(7000, added.getEndTime());
        assertEquals("Then we check the fit.", added.getSubtitleHistory("en").getContent());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void theDragBarsStopAtTheNeighbouringLines() throws Exception {
        // The second line (3.0 s to 6.5 s) is picked, as the subtitle list opens the timeline.
        Timeline timeline = laidOut(timeline("100101", 1));
        assertEquals(3000, timeline.getLeftDragBarTimeMs());
        assertEquals(6500, timeline.getRightDragBarTimeMs());

        // Handles sit 8 px below the 20 px bottom padding; 10 ms a pixel after 16 px of padding.
        drag(timeline, 316, -500);
        assertEquals("the first line ends at 3.0 s", 3000, timeline.getLeftDragBarTimeMs());
        drag(timeline, 666, 500);
        assertEquals("the third line starts at 8.0 s", 8000, timeline.getRightDragBarTimeMs());
        // Between the limits the bar follows the finger (the first 20 px only start the drag).
        drag(timeline, 316, 120);
        assertEquals(4000, timeline.getLeftDragBarTimeMs());
    }

    @Test
    public void aLongPressOnAnotherLineKeepsThePickedLinesLimits() throws Exception {
        Timeline timeline = laidOut(timeline("100101", 1));
        // A long press on the first line (at 1.5 s), then the second line's left handle pulled left.
        long down = SystemClock.uptimeMillis();
        timeline.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 166, 60, 0));
        Screens.idle(1000);
        timeline.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 166, 60, 0));
        drag(timeline, 316, -500);
        assertEquals("the first line ends at 3.0 s", 3000, timeline.getLeftDragBarTimeMs());
    }

    /** Presses a handle at x, moves it by dx in two steps and lets go; the first step starts the drag. */
    private static void drag(Timeline timeline, float x, float dx) {
        long down = SystemClock.uptimeMillis();
        float y = 108;
        timeline.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        timeline.onTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x + Math.signum(dx) * 20, y, 0));
        timeline.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        timeline.onTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
