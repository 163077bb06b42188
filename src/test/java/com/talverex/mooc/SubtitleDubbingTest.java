/*
 * Tests dubbing in RecordAudioPlayerActivity for video 100101 after logging in. A row's record
 * action opens RecordAudioDialog, whose record button starts and then stops a recording.
 * RecordAudioModule then keeps one recording keyed by the line's item id. The header row's play
 * button plays it, and clearing the video forgets every recording.
 */
package com.talverex.mooc;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.talverex.mooc.activity.player.RecordAudioPlayerActivity;
import com.talverex.mooc.business.module.RecordAudioModule;
import com.talverex.mooc.player.record.RecordAudioDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import record.audio.RecordAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dubbing: a line recorded, kept for the video, and the recordings played along the video. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleDubbingTest {

    @Before
    public void login() throws Exception {
        assertEquals("ok", Screens.login("13800138000", "123456"));
    }

    @Test
    public void aRecordedLineIsKeptForTheVideoAndPlayedBack() throws Exception {
        RecordAudioPlayerActivity screen = (RecordAudioPlayerActivity) SubtitleScreens.open(SubtitleScreens.player(RecordAudioPlayerActivity.class, "100101", "zh"));
        // The dubbing header, then the three lines.
        SubtitleScreens.list(screen, 4);
        // Row 2 is the second line after the header, so the recording is keyed "100101-2".
        SubtitleScreens.rowAction(screen, 2, R.id.edit_record_audio);
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.subtitleContainer);
        // The record dialog is a child fragment of the subtitle list fragment, tagged "dialog".
        RecordAudioDialog dialog = (RecordAudioDialog) list.getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals("A model makes predictions.", ((TextView) dialog.getView().findViewById(R.id.text_base)).getText().toString());
        dialog.getView().findViewById(R.id.btn_record).performClick();
        // The first tap starts recording and relabels the button; the second tap stops it.
        assertEquals("停止录音", ((TextView) dialog.getView().findViewById(R.id.btn_record)).getText().toString());
        dialog.getView().findViewById(R.id.btn_record).performClick();
        // Lets the stopped recording be saved before the module is read.
        Screens.idle(300);

        Map<String, RecordAudio> recordings = RecordAudioModule.INSTANCE.getRecordAudios("100101");
        assertEquals(1, recordings.size());
        // The file path holds the video's folder, then the item id and an underscore, as in
        // "record/100101/100101-2_".
        assertTrue(recordings.get("100101-2").getFilePath().contains("record/100101/100101-2_"));
        assertFalse(screen.isRecordPlaying());
        // The play button sits on row 0, the dubbing header, and plays the recordings along the
        // video; playback state changes within the click.
        TextView play = (TextView) SubtitleScreens.list(screen, 4).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.btn_play_audio);
        play.performClick();
        assertTrue(screen.isRecordPlaying());
        // Stops the playback that was just started, before the recordings are cleared.
        screen.resetRecordingPlayback();

        // Clearing the video's recordings forgets them all.
        RecordAudioModule.INSTANCE.clearRecordAudios("100101");
        assertTrue(RecordAudioModule.INSTANCE.getRecordAudios("100101").isEmpty());
    }
}
