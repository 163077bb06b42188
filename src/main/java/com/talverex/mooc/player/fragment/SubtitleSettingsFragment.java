/*
 * Keeps the three subtitle options in one private preferences file and mirrors them in the
 * screen's controls. The view is built, each control is set from its stored value, and only then
 * given a listener. The listener writes the new value with apply and posts the update event, so a
 * player can reread the file.
 */
package com.talverex.mooc.player.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.talverex.mooc.R;
import com.talverex.mooc.obj.SubtitleConfigUpdateEvent;

import de.greenrobot.event.EventBus;

/**
 * The subtitle display options (SharedPreferences "subtitle_config"): whether the original and
 * the translated line are shown, and the text size. Every change posts SubtitleConfigUpdateEvent.
 */
public class SubtitleSettingsFragment extends Fragment {
    public static final String PREFS = "subtitle_config";
    public static final String KEY_SHOW_BASE = "show_base";
    public static final String KEY_SHOW_TARGET = "show_target";
    public static final String KEY_TEXT_SIZE = "text_size";
    /**
     * The stored text size is one of these indices, in the same order as the radio buttons listed
     * in onCreateView.
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle_settings, container, false);
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        bindCheck((CheckBox) view.findViewById(R.id.check_show_base), prefs, KEY_SHOW_BASE);
        bindCheck((CheckBox) view.findViewById(R.id.check_show_target), prefs, KEY_SHOW_TARGET);
        RadioGroup size = (RadioGroup) view.findViewById(R.id.group_text_size);
        int[] buttons = {R.id.radio_size_small, R.id.radio_size_medium, R.id.radio_size_large};
        // The stored index picks the button directly, so it must be 0, 1 or 2, and the listener
        // below only ever writes these. With nothing stored, the medium button is checked. The
        // check is made before the listener is set, so restoring the state writes nothing and
        // posts no event.
        size.check(buttons[prefs.getInt(KEY_TEXT_SIZE, SIZE_MEDIUM)]);
        size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than small or large maps to medium: the medium button's id gives 1.
                int value = checkedId == R.id.radio_size_small ? SIZE_SMALL
                        : checkedId == R.id.radio_size_large ? SIZE_LARGE : SIZE_MEDIUM;
                prefs.edit().putInt(KEY_TEXT_SIZE, value).apply();
                EventBus.getDefault().post(new SubtitleConfigUpdateEvent());
            }
        });
        return view;
    }

    private void bindCheck(CheckBox checkBox, final SharedPreferences prefs, final String key) {
        // An option never stored counts as shown. The box is set before its listener is attached,
        // so restoring it neither writes the preference nor posts an event.
        checkBox.setChecked(prefs.getBoolean(key, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(key, isChecked).apply();
                EventBus.getDefault().post(new SubtitleConfigUpdateEvent());
            }
        });
    }
}
