/*
 * Overlay of playback controls attached to an anchor ViewGroup. setAnchorView inflates and binds
 * the control layout, adds this controller over the anchor and starts it hidden. show and hide
 * animate the buttons, bottom bar and subtitle panels in and out and toggle the action bar. One
 * Handler carries both a delayed hideRunnable and updateRunnable, which refreshes the seek bar and
 * time labels each second while showing is true. The seek bar works on a 0–1000 scale mapped onto
 * the duration from mediaPlayer, and subtitle tracks become toggle rows whose selection goes to a
 * SubtitlePlaybackControl.
 */
package com.talverex.mooc.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.a.a.f.j;
import com.talverex.mooc.R;
import com.talverex.mooc.business.util.LocaleUtil;
import com.talverex.mooc.business.util.log.AppLogger;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import ui.animation.interpolator.HideInterpolator;
import ui.animation.interpolator.SlideInterpolator;

public class ExoPlayerControllerImpl extends PlayerController implements View.OnLayoutChangeListener {
    @InjectView(R.id.layout_mask)
    RelativeLayout frameLayoutBottom;
    @InjectView(R.id.imageButton_play)
    ImageView mPlayBtn;
    @InjectView(R.id.imageButton_expand)
    ImageView mExpandBtn;
    @InjectView(R.id.text_progress)
    TextView mTextProgress;
    @InjectView(R.id.text_divide)
    TextView mTextDivide;
    @InjectView(R.id.text_total_length)
    TextView mTextTotalLength;
    @InjectView(R.id.progress)
    SeekBar mProgress;
    @InjectView(R.id.layout_subtitle_select)
    LinearLayout mLayoutSubtitleSelect;
    @InjectView(R.id.layout_subtitle)
    LinearLayout mLayoutSubtitleContainer;
    Activity activity;
    boolean dragging = false;
    boolean showing;
    /**
     * Read by the expand button and by show, which reveals the bottom bar and subtitle panels only
     * when this is ORIENTATION_LANDSCAPE; changed only by setPortraitMode and setLandscapeMode.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    private ViewGroup anchorView;
    /**
     * Backing buffer for formatter; formatTime empties it before each format, so one pair serves
     * every call.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    /**
     * Created in the constructor, so hide timeouts and progress updates run on that thread's
     * looper.
     */
    Handler handler;
    /**
     * Null until setMediaPlayer; the play button, pausePlayback, startPlayback and seekTo require
     * it to be set.
     */
    j mediaPlayer;
    AudioManager audioManager;

    public ExoPlayerControllerImpl(Activity activity) {
        super(activity);
        this.activity = activity;
        handler = new Handler();
    }

    private SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mediaPlayer != null) {
                int dur = (int) mediaPlayer.getDuration();
                // Scales the 0–1000 bar to a fraction of the duration: duration 200000 ms and
                // progress 250 give 50000 ms, shown as 00:50.
                int currentPoi = (int) (dur * (progress / 1000f));
                AppLogger.debug("Duration:" + dur + ",currentPoi:" + currentPoi + ",progress:" + progress);
                if (mTextProgress != null) {
                    mTextProgress.setText(formatTime(currentPoi));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While dragging is true updateProgress leaves the bar and labels alone, and
            // showForever cancels any pending hide so the controls stay up during the drag.
            dragging = true;
            showForever();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            dragging = false;
            if (mediaPlayer != null) {
                int duration = (int) mediaPlayer.getDuration();
                int currentPoi = (int) (duration * (seekBar.getProgress() / 1000f));
                // The actual seek happens only on release, with the same 0–1000 mapping.
                mediaPlayer.seekTo(currentPoi);
            }
            hideAfter(2000);

        }
    };

    private SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Maps a 0–100 bar onto the stream's volume steps, truncating: with a maximum of 15,
            // progress 50 gives 7.
            int currentPoi = (int) (maxVolume * (progress / 100f));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentPoi, AudioManager.FLAG_PLAY_SOUND);
            AppLogger.debug("ProgressVoice:" + progress + ",currentPoi:" + currentPoi);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

            dragging = true;
            showForever();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            dragging = false;
            hideAfter(2000);
        }
    };


    private Point getScreenSize() {
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        Point xy = new Point();
        mDisplay.getSize(xy);
        return xy;
    }

    /**
     * Replaces any earlier content with a freshly inflated control view and adds this controller
     * to the anchor at MATCH_PARENT so it covers it. The closing hide leaves showing false, which
     * show needs before it reveals anything.
     */
    @Override
    public void setAnchorView(ViewGroup view) {
        anchorView = view;
        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(this);
        }
        removeAllViews();
        View v = createView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(v, params);
        anchorView.addView(this, params);

        hide();

    }

    protected View createView() {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_media_controller_online, null);
        // Injection must come before initControls, which dereferences mPlayBtn and mExpandBtn.
        ButterKnife.inject(this, view);
        initControls(view);
        mLayoutSubtitleSelect.setVisibility(View.INVISIBLE);
        frameLayoutBottom.setVisibility(View.INVISIBLE);
        mLayoutSubtitleContainer.setVisibility(View.INVISIBLE);
        mPlayBtn.setVisibility(View.INVISIBLE);
        mPlayBtn.setSelected(false);
        mExpandBtn.setVisibility(INVISIBLE);

        return view;
    }

    private void initControls(View v) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);


        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        if (mProgress != null) {

            mProgress.setOnSeekBarChangeListener(progressListener);
            // 1000 matches the /1000f scaling in progressListener and the 1000L * position /
            // duration in updateProgress.
            mProgress.setMax(1000);
        }

        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the controls are hidden only reveals them for three seconds; the
                // action needs a second tap.
                if (!isControllerShowing()) {
                    show(3000);
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        });
        mExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isControllerShowing()) {
                    show(3000);
                    return;
                }
                // Requests the orientation opposite to the one recorded in orientation.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {

                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }


    @Override
    public ViewGroup getSubtitleContainer() {
        return mLayoutSubtitleContainer;
    }

    @Override
    public void setMediaPlayer(j player) {
        mediaPlayer = player;
    }

    @Override
    public void setSubtitleTracks(final String[] subtitles, final SubtitlePlaybackControl listener) {
        // Rows are rebuilt in array order, labelled through LocaleUtil for codes "1" and "2" and
        // by the raw string otherwise; once all rows exist, the whole list is reported to the
        // listener.
        mLayoutSubtitleSelect.removeAllViews();
        List<String> selectSubtitles =new ArrayList<String>();
        for (final String subtitle : subtitles) {
            selectSubtitles.add(subtitle);
            View view = LayoutInflater.from(activity).inflate(R.layout.subtitle_item_layout, null);
            view.setTag(subtitle);
            TextView textView = (TextView) view.findViewById(R.id.text_content);
            switch (subtitle) {
                case "1":
                    if (LocaleUtil.isChinese()){
                        textView.setText("英文");
                    }else {
                        textView.setText("English");
                    }
                    break;
                case "2":
                    if (LocaleUtil.isChinese()){
                        textView.setText("中文");
                    }else {
                        textView.setText("Chinese");
                    }
                    break;
                default:
                    textView.setText(subtitle);
            }
            // Toggles this track and reports every track that is currently selected.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.findViewById(R.id.label_selected).getVisibility() == View.VISIBLE) {
                        v.findViewById(R.id.label_selected).setVisibility(View.INVISIBLE);
                    } else {
                        v.findViewById(R.id.label_selected).setVisibility(View.VISIBLE);
                    }
                    hideAfter(2000);
                    List<String> selected = new ArrayList<String>();
                    selected.clear();
                    // Row i maps to subtitles[i] because the container was emptied and filled in
                    // array order. Example: tracks {"1","2"} with only the second row marked
                    // report ["2"].
                    for (int i = 0; i < mLayoutSubtitleSelect.getChildCount(); i++) {
                        if (mLayoutSubtitleSelect.getChildAt(i).findViewById(R.id.label_selected).getVisibility() == View.VISIBLE) {
                            selected.add(subtitles[i]);
                        }
                    }
                    listener.onSubtitlesSelected(selected);

                }
            });

            mLayoutSubtitleSelect.addView(view);
        }
        listener.onSubtitlesSelected(selectSubtitles);
    }

    @Override
    public void setPortraitMode() {
        orientation = Configuration.ORIENTATION_LANDSCAPE;
        mExpandBtn.setImageResource(R.drawable.screenlock_close_selector);
        hide();
        // hide comes first because show does nothing while showing is already true; the pair
        // re-runs show with the new orientation value.
        show(3000);
    }

    @Override
    public void setLandscapeMode() {
        orientation = Configuration.ORIENTATION_PORTRAIT;
        mExpandBtn.setImageResource(R.drawable.screenlock_rotate_to_landcape_selector);
        // With orientation now PORTRAIT, show will not reveal these panels, so they are made
        // INVISIBLE here directly.
        mLayoutSubtitleContainer.setVisibility(INVISIBLE);
        mLayoutSubtitleSelect.setVisibility(INVISIBLE);
        frameLayoutBottom.setVisibility(INVISIBLE);
        hide();
        show(3000);
    }


    /**
     * Returns the position in ms, or 0 when there is no player or a drag is in progress.
     */
    final int updateProgress() {
        int position = 0;
        if (mediaPlayer != null&&!dragging) {
            position = (int) mediaPlayer.getCurrentPosition();
            int duration = (int) mediaPlayer.getDuration();
            if (mProgress != null) {
                if (duration > 0) {
                    // Position 30000 of duration 120000 gives 250. The long keeps 1000 * position
                    // from overflowing past about 2147483 ms, and the duration > 0 check avoids
                    // dividing by zero.
                    long pos = 1000L * position / duration;
                    mProgress.setProgress((int) pos);
                }
                int percent = (int) mediaPlayer.getBufferPercentage();
                // A buffer percentage of 40 becomes 400 on the 0–1000 bar.
                mProgress.setSecondaryProgress(percent * 10);
            }
            if (mTextTotalLength != null)
                mTextTotalLength.setText(formatTime(duration));
            if (mTextProgress != null)
                mTextProgress.setText(formatTime(position));
        }
        return position;
    }

    final String formatTime(int duration) {
        int totalSeconds = duration / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Takes milliseconds and truncates to whole seconds, adding hours only when nonzero:
        // 3725000 gives 1:02:05, 65000 gives 01:05. The reset is needed because formatter appends
        // to formatBuilder.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }


    @Override
    public void showForever() {
        show(-1);
    }

    @Override
    public void show(int timeout) {
        AppLogger.debug("Show:" + timeout);

        // Cancelling first means a repeat call while already showing restarts the hide countdown.
        handler.removeCallbacks(hideRunnable);
        // If already showing or not anchored, the controls are not shown again.
        if (!showing && anchorView != null) {
            updateProgress();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                frameLayoutBottom.setVisibility(VISIBLE);
                mLayoutSubtitleSelect.setVisibility(VISIBLE);
                mLayoutSubtitleContainer.setVisibility(VISIBLE);
                frameLayoutBottom.animate().translationY(0).alpha(1).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
                mLayoutSubtitleSelect.animate().translationY(0).alpha(1).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
                mLayoutSubtitleContainer.animate().translationY(0).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());

            }
            mPlayBtn.setVisibility(View.VISIBLE);
            mPlayBtn.setClickable(true);
            mPlayBtn.animate().scaleX(1).scaleY(1).alpha(1).setDuration(250).setInterpolator(new SlideInterpolator());
            mExpandBtn.setClickable(true);
            mExpandBtn.setVisibility(View.VISIBLE);
            mExpandBtn.animate().scaleX(1).scaleY(1).alpha(1).setDuration(250).setInterpolator(new SlideInterpolator());
            // The cast requires the activity to be an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null)
                actionBar.show();
            // The posted runnable runs after this method returns, by which time showing is true,
            // so the once-a-second loop starts.
            handler.post(updateRunnable);
            showing = true;
        }
        // Zero or negative, as from showForever, schedules no hide.
        if (timeout > 0 && showing) handler.postDelayed(hideRunnable, timeout);
    }

    @Override
    public boolean isControllerShowing() {
        return showing;
    }

    @Override
    public void hide() {
        // Panels slide down by the bar's measured height and buttons shrink to nothing while
        // staying VISIBLE, so clickable is switched off to keep them from taking taps.
        int height = frameLayoutBottom.getMeasuredHeight();


        mPlayBtn.animate().scaleX(0).scaleY(0).alpha(0).setDuration(250).setInterpolator(new HideInterpolator());
        mPlayBtn.setClickable(false);
        mExpandBtn.setClickable(false);
        mExpandBtn.animate().scaleX(0).scaleY(0).alpha(0).setDuration(250).setInterpolator(new HideInterpolator());
        mLayoutSubtitleContainer.animate().translationY(height).setDuration(250).setInterpolator(new AccelerateInterpolator());


        mLayoutSubtitleSelect.animate().translationY(height).alpha(0).setDuration(250).setInterpolator(new AccelerateInterpolator());

        frameLayoutBottom.animate().translationY(height).alpha(0).setDuration(250).setInterpolator(new AccelerateInterpolator());
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Also stops updateRunnable at its next run.
        showing = false;

        handler.removeCallbacks(hideRunnable);
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };


    public void hideAfter(int timeout) {
        AppLogger.debug("Hide:" + timeout);
        handler.removeCallbacks(hideRunnable);
        // A timeout of 0 or less only cancels the pending hide.
        if (timeout > 0) handler.postDelayed(hideRunnable, timeout);
    }

    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (showing) {
                handler.postDelayed(updateRunnable, 1000);
            }
        }
    };

    @Override
    public void pausePlayback() {
        mPlayBtn.setImageResource(R.drawable.circular_play_selector);
        mediaPlayer.pause();
    }

    @Override
    public void startPlayback() {

        mPlayBtn.setImageResource(R.drawable.circular_pause_selector);
        mediaPlayer.start();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }
}
