/*
 * Opens the subtitle settings screen, turns off the show-target checkbox and picks the large text
 * size, then checks that both choices were written to the fragment's private preferences and that
 * two events reached the default EventBus. The test object is itself the subscriber, and it is
 * registered only around the two clicks, so events collects what those clicks post.
 */
package com.talverex.mooc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.talverex.mooc.obj.SubtitleConfigUpdateEvent;
import com.talverex.mooc.player.activity.SubtitleSettingsActivity;
import com.talverex.mooc.player.fragment.SubtitleSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The subtitle display options: kept, and announced to the players. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleSettingsTest {
    /**
     * Filled by onEvent while the test is registered; JUnit makes a new instance for each test
     * method, so the list starts empty.
     */
    private final List<SubtitleConfigUpdateEvent> events = new ArrayList<>();

    /**
     * The EventBus version imported here finds subscriber methods by the onEvent name, so renaming
     * this method would stop delivery.
     */
    public void onEvent(SubtitleConfigUpdateEvent event) {
        events.add(event);
    }

    @Test
    public void anOptionChangedIsKeptAndAnnounced() throws Exception {
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SubtitleSettingsActivity.class), 300);
        CheckBox showTarget = (CheckBox) screen.findViewById(R.id.check_show_target);
        // The option starts checked, so the click below turns it off, which is what the later read
        // of false relies on.
        assertTrue(showTarget.isChecked());
        EventBus.getDefault().register(this);
        try {
            showTarget.performClick();
            screen.findViewById(R.id.radio_size_large).performClick();
        } finally {
            // Unregistering in finally keeps the shared default bus from holding on to this
            // instance if a click throws.
            EventBus.getDefault().unregister(this);
        }
        SharedPreferences prefs = screen.getSharedPreferences(SubtitleSettingsFragment.PREFS, Context.MODE_PRIVATE);
        // With true as the default, a missing key fails the check; only a stored false passes.
        assertFalse(prefs.getBoolean(SubtitleSettingsFragment.KEY_SHOW_TARGET, true));
        assertEquals(SubtitleSettingsFragment.SIZE_LARGE, prefs.getInt(SubtitleSettingsFragment.KEY_TEXT_SIZE, -1));
        // One event for each changed option: the checkbox click and the size radio click.
        assertEquals(2, events.size());
    }
}
