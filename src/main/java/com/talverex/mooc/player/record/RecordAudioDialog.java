/*
 * Drives one MediaRecorder through a start/stop cycle tied to the dialog. The arguments from
 * newInstance are read when the view is built, and the record button toggles on whether a recorder
 * exists. A Handler runs the same stop path once the line's length plus a margin has passed. The
 * recorder and file fields are the shared state: a non-null recorder means a take is under way.
 * Stopping saves the file through RecordAudioModule and dismisses the dialog, while tearing the
 * view down releases the recorder without saving.
 */
package com.talverex.mooc.player.record;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talverex.mooc.R;
import com.talverex.mooc.business.module.RecordAudioModule;
import com.talverex.mooc.obj.RecordAudioUpdateEvent;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * Records the dubbing of one subtitle line with the framework's MediaRecorder: the line's texts
 * are shown, the button starts the recording and stops it (it also stops by itself a second after
 * the line's length); the recording is kept for the line and RecordAudioUpdateEvent is posted.
 */
public class RecordAudioDialog extends DialogFragment {
    /**
     * Added to the line's length for the automatic stop: a 3200 ms line stops after 4200 ms.
     */
    private static final long EXTRA_TIME_MS = 1000;

    private String videoId;
    private String itemId;
    private long durationMs;
    private MediaRecorder recorder;
    private File file;
    private Button btnRecord;
    /**
     * Created with the looper of the thread that builds the dialog, so autoStop runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable autoStop = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    /**
     * The values go into the arguments Bundle so they survive the fragment being recreated;
     * onCreateView reads them back under the same keys.
     */
    public static RecordAudioDialog newInstance(String videoId, String itemId, long durationMs,
                                                String baseText, String targetText) {
        RecordAudioDialog dialog = new RecordAudioDialog();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putString("itemId", itemId);
        args.putLong("duration", durationMs);
        args.putString("baseText", baseText);
        args.putString("targetText", targetText);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_record_audio, container, false);
        videoId = getArguments().getString("videoId");
        itemId = getArguments().getString("itemId");
        // The length is shown in seconds with a fraction, so 3200 ms gives 3.2.
        durationMs = getArguments().getLong("duration");
        ((TextView) view.findViewById(R.id.text_base)).setText(getArguments().getString("baseText"));
        ((TextView) view.findViewById(R.id.text_ext)).setText(getArguments().getString("targetText"));
        ((TextView) view.findViewById(R.id.text_duration)).setText(
                getString(R.string.record_audio_duration, durationMs / 1000f));
        btnRecord = (Button) view.findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recorder means idle. A failed start leaves it null, so the next click
                // tries again.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        return view;
    }

    private void startRecording() {
        // Each start makes a new file named by the item and the current time in the video's record
        // folder, so a new take never reuses an earlier take's name.
        file = new File(RecordAudioModule.INSTANCE.getRecordDir(videoId), itemId + "_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The recorder is released and cleared so the button starts afresh. Returning here
            // skips scheduling the automatic stop.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), R.string.record_audio_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        btnRecord.setText(R.string.record_audio_stop);
        handler.postDelayed(autoStop, durationMs + EXTRA_TIME_MS);
    }

    private void stopRecording() {
        // The timer is cancelled first so that a manual stop is not followed by a second call from
        // it. The null check then makes a late or repeated call do nothing.
        handler.removeCallbacks(autoStop);
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was taken: nothing to keep.
            file.delete();
            file = null;
        }
        recorder.release();
        recorder = null;
        // file is null here only when stop failed and the take was deleted, so nothing is saved
        // and no event is posted.
        if (file != null) {
            RecordAudioModule.INSTANCE.saveRecordAudio(videoId, itemId, file.getAbsolutePath());
            EventBus.getDefault().post(new RecordAudioUpdateEvent());
        }
        // The timer can call this after the activity has saved its state, where a plain dismiss
        // would throw; this variant allows it.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog mid-take releases the recorder without calling stop, so nothing is
        // saved and no event is posted. Removing the timer keeps stopRecording from running after
        // the view is gone.
        handler.removeCallbacks(autoStop);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroyView();
    }
}
