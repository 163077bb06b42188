package com.talverex.mooc.activity.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talverex.mooc.R;
import com.talverex.mooc.business.db.entity.DownloadInfo;
import com.talverex.mooc.business.db.entity.PlayProgressRecord;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.PlayPositionModule;
import com.talverex.mooc.business.ui.obj.SubtitleHistory;
import com.talverex.mooc.obj.SubtitleItemHolder;
import com.talverex.mooc.util.TimeFormatter;

import java.io.File;

/**
 * The player of every player screen, on the framework's VideoView: it plays the host
 * BasePlayerActivity's video (a downloaded copy when there is one), from the host's start time or
 * else from the saved play position, shows the line playing now under the picture and has a
 * play/pause button, a seek bar and the time.
 */
public class VideoPlayerFragment extends Fragment {
    private VideoView videoView;
    private TextView textSubtitle;
    private View layoutControls;
    private Button btnPlay;
    private SeekBar seekBar;
    private TextView textTime;
    private MediaPlayer mediaPlayer;
    private boolean recordMode = false;
    private boolean completed = false;
    private boolean seeking = false;
    /** The time when the player was last left or moved, kept for after its view is gone. */
    private long lastPosition = 0;
    private Handler handler = new Handler();

    /** Follows the time: the seek bar, the time text and the line shown, every 200 ms. */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (videoView == null) {
                return;
            }
            long position = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            if (!seeking && duration > 0) {
                seekBar.setMax(duration);
                seekBar.setProgress((int) position);
            }
            textTime.setText(TimeFormatter.format(position) + " / " + TimeFormatter.format(Math.max(duration, 0)));
            showSubtitle(getPlayerActivity().getSubtitleHolderAt(position));
            btnPlay.setText(videoView.isPlaying() ? "暂停" : "播放");
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        textSubtitle = (TextView) view.findViewById(R.id.text_player_subtitle);
        layoutControls = view.findViewById(R.id.layout_player_controls);
        btnPlay = (Button) view.findViewById(R.id.btn_player_play);
        seekBar = (SeekBar) view.findViewById(R.id.seek_player);
        textTime = (TextView) view.findViewById(R.id.text_player_time);

        BasePlayerActivity activity = getPlayerActivity();
        videoView.setVideoURI(getVideoUri(activity));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                getPlayerActivity().stopRecordingPlayback();
            }
        });
        // The host's start time wins; else the place where this video was left last time.
        long start = activity.getStartTime();
        if (start <= 0) {
            PlayProgressRecord record = PlayPositionModule.getInstance().getPlayRecord(activity.videoId);
            start = record == null ? 0 : record.getPlayProgress();
        }
        if (start > 0) {
            lastPosition = start;
            videoView.seekTo((int) start);
        }
        play();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutControls.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                seekTo(seekBar.getProgress());
            }
        });
        handler.post(ticker);
    }

    /**
     * A finished download of the video (state 2) plays from its file; else the video's address.
     */
    private Uri getVideoUri(BasePlayerActivity activity) {
        DownloadInfo download = DownloadManager.getInstance().getDownloadInfo(activity.videoId);
        if (download != null && download.getDownloadState() == 2 && download.getPath() != null) {
            File file = new File(download.getPath());
            if (file.exists()) {
                return Uri.fromFile(file);
            }
        }
        return Uri.parse(activity.uri == null ? "" : activity.uri);
    }

    private BasePlayerActivity getPlayerActivity() {
        return (BasePlayerActivity) getActivity();
    }

    private void showSubtitle(SubtitleItemHolder holder) {
        if (holder == null || holder.subtitleItem == null) {
            textSubtitle.setText("");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String language : holder.language) {
            SubtitleHistory history = language == null ? null : holder.subtitleItem.getSubtitleHistory(language);
            if (history != null && history.getContent() != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(history.getContent());
            }
        }
        textSubtitle.setText(text);
    }

    /** In record mode the video plays without its sound, so a recording can be heard over it. */
    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = recordMode ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void play() {
        if (videoView == null) {
            return;
        }
        completed = false;
        videoView.start();
        getPlayerActivity().onResumePlayback();
    }

    public void pause() {
        if (videoView == null) {
            return;
        }
        videoView.pause();
        getPlayerActivity().pauseRecordingPlayback();
    }

    /** Stops playing and goes back to the start. */
    public void stop() {
        if (videoView == null) {
            return;
        }
        videoView.pause();
        videoView.seekTo(0);
        getPlayerActivity().stopRecordingPlayback();
    }

    /** Plays again from the start. */
    public void replay() {
        seekTo(0);
        play();
    }

    /** Lets the video go; the player plays nothing after this. */
    public void release() {
        if (videoView == null) {
            return;
        }
        handler.removeCallbacks(ticker);
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /** Moves to the time, in milliseconds. */
    public void seekTo(long position) {
        if (videoView == null) {
            return;
        }
        completed = false;
        lastPosition = position;
        videoView.seekTo((int) position);
    }

    /** The time played now, in milliseconds. */
    public long getCurrentPosition() {
        if (videoView != null && isResumed()) {
            return videoView.getCurrentPosition();
        }
        return lastPosition;
    }

    /**
     * The place to go on from next time: the time played now, or 0 once the video played to its
     * end.
     */
    public long getPlayProgress() {
        return completed ? 0 : getCurrentPosition();
    }

    public void showControls() {
        if (layoutControls != null) {
            layoutControls.setVisibility(View.VISIBLE);
        }
    }

    public void hideControls() {
        if (layoutControls != null) {
            layoutControls.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            lastPosition = videoView.getCurrentPosition();
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        getPlayerActivity().suspendRecordingPlayback();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(ticker);
        super.onDestroyView();
    }
}
