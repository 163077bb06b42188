/*
 * Edits the timing and text of subtitle lines against a playing video. onCreate reads the language
 * and an optional starting line, and wires the timeline and the overview bar to this activity as
 * their data source, bitmap source and listener. It then adds a player and loads the subtitle;
 * showSubtitle refreshes both views from the shared subtitle field. Picks, drags and presses on
 * the timeline come back through the DragListener callbacks, which keep selectedIndex, the text
 * box and the range figures in step. Saves and deletes go through send, which takes the subtitle
 * the server returns. Replays run replayChecker on the base handler until the player passes
 * replayEnd.
 */
package com.talverex.mooc.activity.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midero.usermodule.business.UserModule;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.EntryListActivity;
import com.talverex.mooc.activity.TaskHistoryActivity;
import com.talverex.mooc.activity.web.NewWebActivity;
import com.talverex.mooc.business.config.ConfigManager;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.ui.obj.CheckMark;
import com.talverex.mooc.business.ui.obj.Subtitle;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.business.ui.obj.SubtitleItem;
import com.talverex.mooc.util.SubtitleStatsCalculator;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.view.BitmapProvider;
import com.talverex.mooc.view.Timeline;
import com.talverex.mooc.view.TimelineProgressbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Timeline editing: the video above, the subtitle's lines as blocks on a scrolling timeline below.
 * A line is picked by tapping it; its start and end are moved with the two drag bars (the
 * timeline keeps them between the neighbouring lines) and its text is edited in the language
 * being worked on. Save sends the line (a new one where no line was picked), replay plays the
 * stretch between the bars, the auto switch replays it whenever it changes, "jump to empty" puts
 * the bars on the next stretch that has no line. Task history, the task's page and the glossary
 * open from here. Started from the subtitle list (subtitle_index picks the line), the video's
 * translation tab and the translator zone; gives RESULT_OK once a line was saved.
 */
public class TimelinePlayerActivity extends BasePlayerActivity implements Timeline.SubtitleProvider,
        Timeline.DragListener, BitmapProvider, TimelineProgressbar.ProgressListener {
    /** Content pixels per second on the timeline (it draws 10 ms per pixel). */
    private static final int PIXELS_PER_SECOND = 100;
    /** Length proposed for a new line. */
    private static final long NEW_LINE_MS = 2000;
    /** Shortest stretch that "jump to empty" stops at. */
    private static final long MIN_EMPTY_MS = 1000;
    /** Room after the last line, for new lines. */
    private static final long TAIL_MS = 10000;

    View root;
    Button btnSubtitleAction;
    Button btnSubtitleCheckHistory;
    Button btnHandleTask;
    EditText editSubtitle;
    Timeline timeline;
    TimelineProgressbar timelineProgress;
    ImageView next;
    TextView textTranslateSpeed;
    TextView textDuration;
    TextView textWordCount;
    TextView textStartTime;
    ImageView btnReplay;
    TextView textLanguage;
    View btnEntryList;
    TextView textSubtitleInfo;
    View autoSubtitle;

    /**
     * The language whose text is edited and sent; it comes from the intent and is also given to
     * the timeline and the stats.
     */
    private String language;
    /**
     * Row of the picked line in the subtitle's item list, or -1 for none; getSelectedItem checks
     * it against the current count, since a reload can shrink the list.
     */
    private int selectedIndex = -1;
    private boolean autoReplay = false;
    /**
     * Set after any successful save so onBackPressed reports RESULT_OK again.
     */
    private boolean saved = false;
    /**
     * Time in ms at which a running replay stops; -1 means no replay is running, and replayChecker
     * then stops.
     */
    private long replayEnd = -1;
    /**
     * Item ids of lines saved on this screen; isActiveHistory reads this set.
     */
    private final Set<String> savedHere = new HashSet<>();
    /**
     * Ruler tiles keyed by their pixel position on the timeline; each is drawn once and kept until
     * the timeline recycles it or the subtitle is shown again.
     */
    private final SparseArray<Bitmap> slots = new SparseArray<>();
    private final Paint tickPaint = new Paint();

    /**
     * Polls every 100 ms while a replay runs, moving the timeline's play marker and pausing once
     * the position reaches replayEnd. Example: replay(4000, 6000) seeks to 4000, and the first
     * check at or past 6000 pauses the player and clears replayEnd, so the stop can come up to one
     * poll late.
     */
    private final Runnable replayChecker = new Runnable() {
        @Override
        public void run() {
            if (playerFragment == null || replayEnd < 0) {
                return;
            }
            long position = playerFragment.getCurrentPosition();
            timeline.setCurrentPlayTime(position);
            if (position >= replayEnd) {
                playerFragment.pause();
                replayEnd = -1;
                return;
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_player);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(videoName);
        playContainer = (FrameLayout) findViewById(R.id.playContainer);
        bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);
        language = getIntent().getStringExtra("language");
        // -1 when the extra is absent; the line is picked only after the subtitle loads and only
        // if the index is in range.
        selectedIndex = getIntent().getIntExtra("subtitle_index", -1);
        textLanguage.setText(language);
        // The task button shows only when the intent named a task.
        btnHandleTask.setVisibility(taskId == null ? View.GONE : View.VISIBLE);
        autoSubtitle.setSelected(autoReplay);
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(2);

        // The timeline reads lines, marks and strips through this activity and reports taps, drags
        // and picks back to it.
        timeline.setGetSubtitleListener(this);
        timeline.setDragListener(this);
        timeline.setTargetLanguage(language);
        timelineProgress.setListener(this);

        // The player is added at once, with no cover step.
        playerFragment = new VideoPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.playContainer, playerFragment, "PlayerFragment").commit();

        SubtitleModule.getInstance().getSubtitle(videoId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle loaded) {
                        showSubtitle(loaded);
                        // Checked against the loaded count, because the index comes from the
                        // intent and may not fit this subtitle.
                        if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
                            timeline.selectItem(selectedIndex);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(TimelinePlayerActivity.this, R.string.loading_error, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showSubtitle(Subtitle loaded) {
        subtitle = loaded;
        // A subtitle with no items gets an empty list, so getItem, getItemCount and the drawing
        // loops work on it.
        if (subtitle.getSubtitleItems() == null) {
            subtitle.setSubtitleItems(new ArrayList<SubtitleItem>());
        }
        // Old ruler tiles are dropped because the content width depends on the last line's end and
        // may have changed.
        recycleSlots();
        timeline.setBitmapProvider(this);
        timelineProgress.setBitmapProvider(this);
        timelineProgress.loadBitmap();
        timeline.setCanTouch(true);
        // The info line shows the line count and the timeline length from getDurationMs.
        textSubtitleInfo.setText(getString(R.string.timeline_info, getItemCount(), TimeFormatter.format(getDurationMs())));
        timeline.invalidate();
    }

    /** How long the timeline is: some room past the last line. */
    private long getDurationMs() {
        // Example: if the last line ends at 95000 ms, the timeline is 105000 ms long and
        // getContentWidth gives 10500 px.
        List<SubtitleItem> items = subtitle == null ? null : subtitle.getSubtitleItems();
        if (items == null || items.isEmpty()) {
            return TAIL_MS;
        }
        return items.get(items.size() - 1).getEndTime() + TAIL_MS;
    }

    private SubtitleItem getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < getItemCount() ? getItem(selectedIndex) : null;
    }

    /** Shows the stretch between the drag bars: its start, length and the text's reading numbers. */
    private void showRange(long start, long end) {
        textStartTime.setText(TimeFormatter.format(start));
        // The figures come from SubtitleStatsCalculator for the text in the box and the stretch's
        // length; showStat turns a figure red when the calculator marks it not valid.
        SubtitleStatsCalculator stats = new SubtitleStatsCalculator(this, language,
                editSubtitle.getText().toString(), end - start, false);
        showStat(stats.getDuration(), textDuration);
        showStat(stats.getWordsPerSecond(), textTranslateSpeed);
        showStat(stats.getWordCount(), textWordCount);
    }

    private void showStat(SubtitleStatsCalculator.MetricResult result, TextView textView) {
        textView.setText(result.text);
        textView.setTextColor(getResources().getColor(result.valid
                ? R.color.talverex_app_main_color_text_mid : android.R.color.holo_red_light));
    }

    private void replay(long start, long end) {
        // An empty or reversed stretch is ignored, and so is any call before a player exists.
        if (playerFragment == null || end <= start) {
            return;
        }
        // Any earlier check is removed first so only one poll loop runs at a time.
        handler.removeCallbacks(replayChecker);
        replayEnd = end;
        playerFragment.seekTo(start);
        playerFragment.play();
        handler.postDelayed(replayChecker, 100);
    }

    /**
     * Adds when no line is picked and deletes the picked line otherwise; the button's label is
     * switched to match by the pick, long-press and jump handlers.
     */
    public void onSubtitleActionClick() {
        final SubtitleItem item = getSelectedItem();
        if (item == null) {
            // No line picked: the stretch between the bars becomes a new line.
            long start = timeline.getLeftDragBarTimeMs();
            long end = timeline.getRightDragBarTimeMs();
            if (end <= start) {
                Toast.makeText(this, R.string.timeline_pick_range, Toast.LENGTH_SHORT).show();
                return;
            }
            SubtitleItem added = new SubtitleItem();
            added.setVideoId(videoId);
            added.setStartTime(start);
            added.setEndTime(end);
            send(added, SubtitleModule.ACTION_ADD);
            return;
        }
        // Deleting a picked line is confirmed in a dialog; cancel does nothing.
        new AlertDialog.Builder(this)
                .setMessage(R.string.timeline_delete_confirm)
                .setPositiveButton(R.string.timeline_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(item, SubtitleModule.ACTION_DELETE);
                    }
                })
                .setNegativeButton(R.string.video_brief_cancel, null)
                .show();
    }

    public void startTaskHistory() {
        Intent intent = new Intent(this, TaskHistoryActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("videoId", videoId);
        startActivity(intent);
    }

    /** The task's page: finish or give up the timeline task there. */
    public void handleTask() {
        // Without a configured task base URL the button does nothing.
        if (ConfigManager.getConfig() == null || ConfigManager.getConfig().getOperateTaskBaseUrlForNew() == null) {
            return;
        }
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String other) {
                // The URL carries the user name, a fresh token, the video and the record type as
                // query parameters; the page opens with request code 1.
                String url = ConfigManager.getConfig().getOperateTaskBaseUrlForNew()
                        + "?username=" + UserModule.getInstance().getUser().getUsername()
                        + "&token=" + token + "&videoId=" + videoId + "&recordType=" + recordType;
                Intent intent = new Intent(TimelinePlayerActivity.this, NewWebActivity.class);
                intent.putExtra("web_url", url);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(TimelinePlayerActivity.this, R.string.loading_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Saves the picked line's times and text; with no line picked the bars' stretch is added. */
    public void onSaveClick() {
        SubtitleItem item = getSelectedItem();
        // With nothing picked, this becomes the add path of onSubtitleActionClick.
        if (item == null) {
            onSubtitleActionClick();
            return;
        }
        // A fresh item with only the id, the video and the bars' current times is sent; send
        // supplies the text from the box.
        SubtitleItem changed = new SubtitleItem();
        changed.setItemId(item.getItemId());
        changed.setVideoId(videoId);
        changed.setStartTime(timeline.getLeftDragBarTimeMs());
        changed.setEndTime(timeline.getRightDragBarTimeMs());
        send(changed, SubtitleModule.ACTION_UPDATE);
    }

    private void send(final SubtitleItem item, final int action) {
        // The text is trimmed, and deletes or empty text send null content.
        final String content = editSubtitle.getText().toString().trim();
        SubtitleModule.getInstance().updateSubtitleItem(videoId, item, action, language,
                action == SubtitleModule.ACTION_DELETE || content.isEmpty() ? null : content)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Subtitle>() {
                    @Override
                    public void call(Subtitle updated) {
                        // The result is set at once on success, and saved keeps it for
                        // onBackPressed.
                        saved = true;
                        setResult(Activity.RESULT_OK);
                        // The returned subtitle replaces the local one, so row numbers can shift;
                        // the pick is cleared and then rebuilt from the sent start time.
                        showSubtitle(updated);
                        selectedIndex = -1;
                        timeline.setClickIndex(-1);
                        for (int i = 0; i < getItemCount(); i++) {
                            SubtitleItem line = getItem(i);
                            // After an add or update, the first line whose start equals the sent
                            // start is picked again and recorded in savedHere; after a delete,
                            // nothing is picked. Example: a line saved at 12000 ms is found by
                            // that start even if its row changed.
                            if (action != SubtitleModule.ACTION_DELETE && line.getStartTime() == item.getStartTime()) {
                                savedHere.add(line.getItemId());
                                timeline.selectItem(i);
                                break;
                            }
                        }
                        // When no line was picked again, the editor returns to the add state with
                        // an empty box.
                        if (selectedIndex < 0) {
                            editSubtitle.setText("");
                            btnSubtitleAction.setText(R.string.timeline_add);
                        }
                        Toast.makeText(TimelinePlayerActivity.this, R.string.timeline_saved, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(TimelinePlayerActivity.this,
                                getString(R.string.timeline_save_failed, throwable.getMessage()), Toast.LENGTH_LONG).show();
                    }
                });
    }

    public void onReplayClick() {
        replay(timeline.getLeftDragBarTimeMs(), timeline.getRightDragBarTimeMs());
    }

    public void entryList() {
        Intent intent = new Intent(this, EntryListActivity.class);
        intent.putExtra("INTENT_COURSE_ID", courseId);
        intent.putExtra("INTENT_GROUP_ID", groupId);
        startActivity(intent);
    }

    /** Switches replaying the stretch whenever a line is picked or a bar is let go. */
    public void onAutoSubtitleClick() {
        // Only flips the switch; onItemSelected checks it on each pick or bar release.
        autoReplay = !autoReplay;
        autoSubtitle.setSelected(autoReplay);
        Toast.makeText(this, autoReplay ? R.string.timeline_auto_on : R.string.timeline_auto_off, Toast.LENGTH_SHORT).show();
    }

    /** Puts the bars on the first stretch without a line after the picked line (or the start). */
    public void jumpToEmpty() {
        if (subtitle == null) {
            return;
        }
        // The search starts at the picked line's end, or at 0 when nothing is picked.
        long from = 0;
        SubtitleItem item = getSelectedItem();
        if (item != null) {
            from = item.getEndTime();
        }
        // The loop runs one step past the last line and treats the timeline's end as a zero-length
        // line there, so the gap after the last line is checked too.
        for (int i = 0; i <= getItemCount(); i++) {
            long lineStart = i < getItemCount() ? getItem(i).getStartTime() : getDurationMs();
            long lineEnd = i < getItemCount() ? getItem(i).getEndTime() : getDurationMs();
            // Lines ending at or before the current point cannot bound a gap and are skipped.
            if (lineEnd <= from) {
                continue;
            }
            // A gap counts only if it is at least MIN_EMPTY_MS long, and the bars cover its first
            // NEW_LINE_MS, or all of it if shorter. Example: starting at 5000 with the next line
            // at 8000, the bars go to 5000–7000; a line at 5800 would be too close.
            if (lineStart - from >= MIN_EMPTY_MS) {
                selectedIndex = -1;
                timeline.setClickIndex(-1);
                long end = Math.min(lineStart, from + NEW_LINE_MS);
                timeline.setDragBarsByTime(from, end);
                editSubtitle.setText("");
                btnSubtitleAction.setText(R.string.timeline_add);
                showRange(from, end);
                timeline.invalidate();
                return;
            }
            // Otherwise the point moves past this line; max keeps it from moving back when lines
            // overlap.
            from = Math.max(from, lineEnd);
        }
        Toast.makeText(this, R.string.timeline_no_empty, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The result is set again before finishing so a saved edit reaches the caller.
        if (saved) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Tile bitmaps are freed when the screen goes.
        recycleSlots();
        super.onDestroy();
    }

    // Timeline.SubtitleProvider

    @Override
    public SubtitleItem getItem(int index) {
        // Callers check getItemCount first, which is 0 until a subtitle is loaded.
        return subtitle.getSubtitleItems().get(index);
    }

    @Override
    public int getItemCount() {
        return subtitle == null || subtitle.getSubtitleItems() == null ? 0 : subtitle.getSubtitleItems().size();
    }

    @Override
    public CheckMark getCheckMark(String itemId) {
        // Reads whatever marks SubtitleModule has cached for this video; the result is null when
        // there are none, no id matches or the id is null.
        List<CheckMark> marks = SubtitleModule.getInstance().getCachedCheckMarks(videoId);
        if (marks != null && itemId != null) {
            for (CheckMark mark : marks) {
                if (itemId.equals(mark.getSubtitleItemId())) {
                    return mark;
                }
            }
        }
        return null;
    }

    /** Lines the signed-in user wrote carry the mark strip. */
    @Override
    public boolean isMarkedUser(String username) {
        // Compares against the signed-in user's name; false when nobody is signed in or the name
        // is null.
        return username != null && UserModule.getInstance().isLogin()
                && username.equals(UserModule.getInstance().getUser().getUsername());
    }

    /** Lines saved on this screen carry the active strip. */
    @Override
    public boolean isActiveHistory(SubtitleHistory history) {
        return history != null && savedHere.contains(history.getSubtitleItemId());
    }

    // Timeline.DragListener

    @Override
    public void onProgress(float position) {
        // Keeps the overview bar in step with the timeline's scroll.
        timelineProgress.setProgress(position);
    }

    @Override
    public void onLeftDragBar(long time) {
        showRange(time, timeline.getRightDragBarTimeMs());
    }

    @Override
    public void onRightDragBar(long time) {
        showRange(timeline.getLeftDragBarTimeMs(), time);
    }

    @Override
    public void onDragRange(long leftTime, long rightTime) {
        showRange(leftTime, rightTime);
    }

    /** A line was picked (start is its index, end the one picked before). */
    @Override
    public void onItemRange(int start, int end) {
        // The bars are then moved without callbacks, so onLeftDragBar and onRightDragBar do not
        // fire, and the figures are refreshed once here.
        selectedIndex = start;
        SubtitleItem item = getSelectedItem();
        if (item == null) {
            return;
        }
        SubtitleHistory history = item.getSubtitleHistory(language);
        // The box shows this line's text in the edited language, or stays empty when there is none
        // yet.
        editSubtitle.setText(history == null || history.getContent() == null ? "" : history.getContent());
        btnSubtitleAction.setText(R.string.timeline_delete);
        timeline.setDragBarsWithoutCallbackByTime(item.getStartTime(), item.getEndTime());
        showRange(item.getStartTime(), item.getEndTime());
    }

    /** A tap outside every line moves the video there. */
    @Override
    public void onTapAt(long time, int prevIndex) {
        if (playerFragment != null) {
            playerFragment.seekTo(time);
        }
        // The play marker moves even when no player exists.
        timeline.setCurrentPlayTime(time);
        timeline.invalidate();
    }

    /** A long press outside every line proposes a new line there, up to the next line. */
    @Override
    public void onLongPressAt(long time, int prevIndex) {
        selectedIndex = -1;
        timeline.setClickIndex(-1);
        // The proposed line is NEW_LINE_MS long but stops at the start of the first line, in list
        // order, that starts after the press. Example: a press at 3000 with that line at 4200
        // gives 3000–4200.
        long end = time + NEW_LINE_MS;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getStartTime() > time) {
                end = Math.min(end, getItem(i).getStartTime());
                break;
            }
        }
        timeline.setDragBarsByTime(time, end);
        editSubtitle.setText("");
        btnSubtitleAction.setText(R.string.timeline_add);
        showRange(time, end);
    }

    @Override
    public void onItemSelected(int dragMode) {
        // With the switch on, picking a line or letting a bar go replays the bars' stretch.
        if (autoReplay) {
            onReplayClick();
        }
    }

    @Override
    public void onTouchDown() {
        // Touching the timeline cancels any running replay.
        handler.removeCallbacks(replayChecker);
        replayEnd = -1;
    }

    // TimelineProgressbar.ProgressListener

    @Override
    public void onDragStart() {
        // Dragging the overview bar stops the timeline's own scrolling so the bar's position
        // drives it.
        timeline.stopScroll();
    }

    @Override
    public void onProgressChanged(float percent) {
        timeline.setProgress(percent);
    }

    @Override
    public void onDragEnd() {
    }

    // BitmapProvider: a ruler with a tick every second, and for the bar the lines as blocks.

    @Override
    public int getContentWidth() {
        // Timeline length in ms at 100 px per second, which is one pixel per 10 ms: 105000 ms
        // gives 10500 px.
        return (int) (getDurationMs() * PIXELS_PER_SECOND / 1000);
    }

    @Override
    public Bitmap getBitmap(int position, int top, int width, int height) {
        // Empty sizes and positions outside the content give null.
        if (width <= 0 || height <= 0 || position < 0 || position >= getContentWidth()) {
            return null;
        }
        Bitmap bitmap = slots.get(position);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Ticks fall on whole seconds: the first x is the distance from position to the next
            // multiple of 100. Example: position 250 draws at x 50, 150 and so on (content 300,
            // 400), and position 300 starts at x 0.
            for (int x = (PIXELS_PER_SECOND - position % PIXELS_PER_SECOND) % PIXELS_PER_SECOND; x < width; x += PIXELS_PER_SECOND) {
                // Each tick covers the lower quarter of the tile.
                canvas.drawLine(x, height * 3 / 4f, x, height, tickPaint);
            }
            // Cached by position only, so a later request at the same position gets this tile
            // whatever size it asks for.
            slots.put(position, bitmap);
        }
        return bitmap;
    }

    @Override
    public void recycleBitmap(int position, int top, int width, int height) {
        Bitmap bitmap = slots.get(position);
        if (bitmap != null) {
            // Removed before recycling so getBitmap never hands out a recycled tile.
            slots.remove(position);
            bitmap.recycle();
        }
    }

    @Override
    public Bitmap getBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        // The overview bitmap is drawn anew on each call, with every line as a block scaled to the
        // width.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.apptheme_color));
        float scale = width / (float) getDurationMs();
        for (int i = 0; i < getItemCount(); i++) {
            SubtitleItem item = getItem(i);
            // Each block is at least 1 px wide so very short lines still show.
            canvas.drawRect(item.getStartTime() * scale, 0, Math.max(item.getEndTime() * scale, item.getStartTime() * scale + 1), height, paint);
        }
        return bitmap;
    }

    @Override
    public int getSize() {
        // Always at least one pixel wider than the bar itself.
        return Math.max(getContentWidth(), timelineProgress.getWidth() + 1);
    }

    private void recycleSlots() {
        for (int i = 0; i < slots.size(); i++) {
            // Frees every cached tile before the map is cleared.
            slots.valueAt(i).recycle();
        }
        slots.clear();
    }
}
