/*
 * Robolectric tests drive the feedback library's screens against the test server. They cover the
 * session list, the form that uploads a screenshot and sends feedback with tags, a session's
 * thread with replies, the screenshot editor, and the shake detector behind the settings switch.
 * Each test logs in first. Helpers lay out a RecyclerView so its row holders can be read, load
 * sessions through FeedbackManager's callback and wait for the answer, and write square PNG
 * screenshots to the cache folder. Tests assert on the next started activity, dialog or toast, or
 * poll with waitFor until the screen or the server reflects the action.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midero.feedbacklib.CreateFeedbackActivity;
import com.midero.feedbacklib.FeedbackActivity;
import com.midero.feedbacklib.FeedbackDetailActivity;
import com.midero.feedbacklib.ScreenshotActivity;
import com.midero.feedbacklib.dialog.FeedbackDialog;
import com.midero.feedbacklib.service.SensorService;
import com.midero.feedbacklib.views.paint.PaintView;
import com.midero.library.feedback_module.FeedbackManager;
import com.midero.library.feedback_module.callback.FeedbackCallback;
import com.midero.library.feedback_module.model.FeedbackSession;
import com.talverex.mooc.activity.MainActivity;
import com.talverex.mooc.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.talverex.mooc.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The Robolectric application, used for intents, the cache folder and its shadow.
     */
    private static final android.app.Application APP = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // Every test runs logged in; Screens.login answers "ok" on success.
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at 1080×1920 makes the list bind the rows that fit. A row
        // outside that area has no holder, so findViewHolderForAdapterPosition gives null and
        // text() throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the text of a view by id in the row at an adapter position. The row must already be
     * laid out by list().
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<FeedbackSession> sessions() throws InterruptedException {
        // Only onSuccess is handled: if the load fails, answer stays null and the wait never sees
        // a result. The tests read get(0) as the session just sent, which relies on the list being
        // newest first.
        final AtomicReference<List<FeedbackSession>> answer = new AtomicReference<>();
        FeedbackManager.getInstance().loadSessions(new FeedbackCallback<List<FeedbackSession>>() {
            @Override
            public void onSuccess(List<FeedbackSession> sessions) {
                answer.set(sessions);
            }
        }, null, 0, -1);
        waitFor("sessions", () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void settingsOpenTheSessionsNewestFirstAndARowOpensItsDetail() throws Exception {
        Activity activity = Screens.open(new Intent(APP, FeedbackActivity.class), 300);
        // The list fills after its load, so the test polls until there is an adapter with at least
        // two sessions.
        waitFor("sessions", () -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() >= 2);
        RecyclerView list = list(activity);
        // With the newest first, the oldest session, f1, sits in the last row.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals("视频无法播放", text(list, last, R.id.textViewHeader));
        assertEquals("某个视频一直在加载", text(list, last, R.id.textViewSecondHeader));
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        // The click must start FeedbackDetailActivity with the session id under the "id" extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f1", detail.getStringExtra("id"));
    }

    @Test
    public void sessionsThatFailToLoadAreTold() throws Exception {
        // With the server off, the load fails and the screen must toast 加载失败. The finally block
        // turns the server back on so that a failed wait does not leave it off for the next test.
        TestServer.SERVER.setAvailable(false);
        try {
            Screens.open(new Intent(APP, FeedbackActivity.class), 300);
            waitFor("the failure told", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestServer.SERVER.setAvailable(true);
        }
    }

    /** A square screenshot of the given size, saved as a PNG in the cache folder. */
    private static File screenshot(String name, int size) throws Exception {
        File shot = new File(APP.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // PNG is lossless and ignores the quality of 100. The bitmap is size × size and left
            // with its initial pixels.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    @Test
    public void feedbackWithAScreenshotIsSentWithItsTagsAndItsUploadedImage() throws Exception {
        File shot = screenshot("shot.png", 40);
        // The current page set here becomes the last tag, and the "addi" extra becomes the first.
        FeedbackManager.getInstance().setCurrentPage("设置");
        Activity activity = Screens.open(new Intent(APP, CreateFeedbackActivity.class)
                .putExtra("addi", "网页").putExtra(SensorService.bitmapFileKey, shot.getPath()), 300);
        // The form removes the shot file once it has uploaded it, so the file's absence marks the
        // upload as done.
        waitFor("upload", () -> !shot.exists());
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The upload must show a ProgressDialog, and it must close before the text is entered and
        // sent.
        assertTrue("no upload progress shown", uploading instanceof ProgressDialog);
        waitFor("upload progress closed", () -> !uploading.isShowing());
        ((EditText) activity.findViewById(R.id.content)).setText("截图里的按钮点不动");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor("submit", activity::isFinishing);
        // Sending finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        FeedbackSession sent = sessions().get(0);
        assertEquals("截图里的按钮点不动", sent.getContent());
        // For addi 网页 and page 设置, the tags must read like 网页,版本…,版本：1.0,…,设置: the first tag, a
        // version part and the page last.
        assertTrue(sent.getTags(), sent.getTags().startsWith("网页,版本") && sent.getTags().contains(",版本：1.0,"));
        assertTrue(sent.getTags(), sent.getTags().endsWith(",设置"));
        // The screenshot URL must point to the file the upload put on the test server.
        assertTrue(sent.getScreenshotUrl(), sent.getScreenshotUrl().startsWith(TestServer.SERVER.getBaseUrl() + "/upload/files/"));
    }

    @Test
    public void anImageGivenToTheFormIsShownInItsPreview() throws Exception {
        File shot = screenshot("preview.png", 40);
        Activity activity = Screens.open(new Intent(APP, CreateFeedbackActivity.class)
                .putExtra(SensorService.bitmapFileKey, shot.getPath()), 300);
        waitFor("upload", () -> !shot.exists());
        // After the upload, the preview must hold a drawable.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_image_preview)).getDrawable());
    }

    @Test
    public void feedbackWithoutTextIsNotSent() throws Exception {
        // The count taken before sending lets the test show afterwards that no session was added.
        int before = sessions().size();
        Activity activity = Screens.open(new Intent(APP, CreateFeedbackActivity.class), 300);
        ((EditText) activity.findViewById(R.id.content)).setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        Screens.idle(500);
        // Three spaces count as no text: the form stays open, shows no dialog, and the server
        // gains no session.
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, sessions().size());
    }

    @Test
    public void aSessionShowsItsThreadAndTakesAReply() throws Exception {
        Activity activity = Screens.open(new Intent(APP, FeedbackDetailActivity.class).putExtra("id", "f1"), 300);
        waitFor("detail", () -> list(activity).getAdapter().getItemCount() >= 2);
        assertEquals("某个视频一直在加载", ((TextView) activity.findViewById(R.id.textViewContent)).getText().toString());
        RecyclerView list = list(activity);
        // Row 1 must be an answer, marked 答, from a member of staff, 客服.
        assertEquals("答", text(list, 1, R.id.imageViewAskOrAnswer));
        assertEquals("客服", text(list, 1, R.id.textViewJobtitle));
        int count = list.getAdapter().getItemCount();

        ((EditText) activity.findViewById(R.id.content)).setText("好了，谢谢");
        activity.findViewById(R.id.btn_send).performClick();
        // The reply is appended as row number count, and the input is cleared once it has been
        // sent.
        waitFor("reply", () -> list.getAdapter().getItemCount() == count + 1);
        assertEquals("", ((EditText) activity.findViewById(R.id.content)).getText().toString());
        // The list is laid out again so the new row gets a holder before it is read.
        list(activity);
        assertEquals("好了，谢谢", text(list, count, R.id.textViewContent));
    }

    @Test
    public void anUnknownSessionClosesItsScreen() throws Exception {
        Activity activity = Screens.open(new Intent(APP, FeedbackDetailActivity.class).putExtra("id", "none"), 300);
        // An id the server does not know must close the detail screen and toast 不存在该意见反馈.
        waitFor("close", activity::isFinishing);
        assertEquals("不存在该意见反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScreenshotEditorDrawsOnTheShotAndHandsItToTheFeedbackForm() throws Exception {
        File shot = new File(APP.getCacheDir(), "editor.png");
        // A white 100×100 shot is written and the stream closed before the editor reads the file.
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        white.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class,
                new Intent(APP, ScreenshotActivity.class).putExtra(SensorService.bitmapFileKey, shot.getPath())).setup().get();
        PaintView paint = (PaintView) activity.findViewById(R.id.pv_screenshot_image);
        // The PaintView is laid out at the shot's size so the touch points fall inside it.
        paint.layout(0, 0, 100, 100);
        // One horizontal stroke from (10,50) to (90,50), with events at 0, 10 and 20 ms. After it
        // the PaintView must not be empty.
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 50, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
        assertFalse(paint.isEmpty());

        // The next menu item must finish the editor and start CreateFeedbackActivity with a saved
        // file path under bitmapFileKey. The saved image keeps the width of 100.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_screenshot_next));
        waitFor("saved", activity::isFinishing);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateFeedbackActivity.class.getName(), form.getComponent().getClassName());
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(form.getStringExtra(SensorService.bitmapFileKey));
        assertNotNull(saved);
        assertEquals(100, saved.getWidth());
    }

    @Test
    public void theScreenshotEditorStillShowsTheShotAfterARotation() throws Exception {
        File shot = screenshot("rotated.png", 60);
        ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class,
                new Intent(APP, ScreenshotActivity.class).putExtra(SensorService.bitmapFileKey, shot.getPath())).setup().recreate().get();
        assertFalse(activity.isFinishing());
        assertNotNull(((ImageView) activity.findViewById(R.id.background_image)).getDrawable());
        assertNotNull(activity.findViewById(R.id.btn_select_color));
        assertEquals(60, activity.findViewById(R.id.pv_screenshot_image).getLayoutParams().width);
    }

    @Test
    public void inTheRunningAppAShakeOffersFeedbackWhileSettingsSwitchIsOn() throws Exception {
        SensorManager sensors = (SensorManager) APP.getSystemService(android.content.Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // The accelerometer is added to the shadow sensor manager before SensorService is created,
        // so it is there when the service starts.
        shadow.addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the system runs the service that the app started, then the home screen opens
        Intent started = shadowOf(APP).getNextStartedService();
        while (started != null && !SensorService.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(APP).getNextStartedService();
        // The test fails if the app never started SensorService. Otherwise the service is created
        // and given a start command with flags 0 and start id 1.
        assertNotNull("no SensorService started", started);
        Robolectric.buildService(SensorService.class, started).create().startCommand(0, 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Earlier started activities are cleared, so getNextStartedActivity below sees only what a
        // shake starts.
        shadowOf(APP).clearNextStartedActivities();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A reading of gravity alone (0, 0, 9.8) must start nothing.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertNull(shadowOf(APP).getNextStartedActivity());
        // The same reading with x raised to 30 counts as a shake and must start FeedbackDialog.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        assertEquals(FeedbackDialog.class.getName(), shadowOf(APP).getNextStartedActivity().getComponent().getClassName());

        Activity settings = Screens.open(new Intent(APP, SettingsActivity.class), 300);
        CheckBox shake = (CheckBox) settings.findViewById(R.id.checkBox_feedback);
        // The switch starts checked. One click turns it off, after which the same shake must start
        // nothing.
        assertTrue(shake.isChecked());
        shake.performClick();
        Thread.sleep(1100); // a second shake counts a second later
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        assertNull(shadowOf(APP).getNextStartedActivity());
    }
}
