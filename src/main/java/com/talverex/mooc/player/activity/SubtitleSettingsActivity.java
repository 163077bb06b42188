/*
 * Shows the subtitle settings screen by placing a new SubtitleSettingsFragment into the layout's
 * container view when the activity is created.
 */
package com.talverex.mooc.player.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talverex.mooc.R;
import com.talverex.mooc.player.fragment.SubtitleSettingsFragment;

public final class SubtitleSettingsActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subtitle_settings);

    // replace swaps out any fragment already in the container, and commitAllowingStateLoss does
    // not throw if the state was already saved.
    getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, new SubtitleSettingsFragment())
            .commitAllowingStateLoss();
  }
}
