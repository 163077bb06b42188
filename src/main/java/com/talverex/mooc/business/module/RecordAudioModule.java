package com.talverex.mooc.business.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.talverex.mooc.business.db.LocalStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import record.audio.RecordAudio;

/**
 * The dubbing recordings kept per video: one audio file per subtitle line, its path kept by the
 * line's id (SharedPreferences "record_audio", one JSON object per video).
 */
public class RecordAudioModule {
    public static final RecordAudioModule INSTANCE = new RecordAudioModule();
    private static final String PREFS = "record_audio";

    private RecordAudioModule() {
    }

    /** The folder that the video's recordings are written to. */
    public File getRecordDir(String videoId) {
        File dir = new File(LocalStore.getContext().getFilesDir(), "record/" + videoId);
        dir.mkdirs();
        return dir;
    }

    /** The video's recordings by subtitle line id. */
    public synchronized Map<String, RecordAudio> getRecordAudios(String videoId) {
        Map<String, RecordAudio> recordings = new HashMap<>();
        JSONObject paths = paths(videoId);
        Iterator<String> itemIds = paths.keys();
        while (itemIds.hasNext()) {
            String itemId = itemIds.next();
            recordings.put(itemId, new RecordAudio(paths.optString(itemId)));
        }
        return recordings;
    }

    /** Keeps a line's recording in place of the one kept before. */
    public synchronized void saveRecordAudio(String videoId, String itemId, String filePath) {
        JSONObject paths = paths(videoId);
        String old = paths.optString(itemId, null);
        if (old != null && !old.equals(filePath)) {
            new File(old).delete();
        }
        try {
            paths.put(itemId, filePath);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs().edit().putString(videoId, paths.toString()).apply();
    }

    /** Deletes every recording of the video, files and all. */
    public synchronized void clearRecordAudios(String videoId) {
        for (RecordAudio recording : getRecordAudios(videoId).values()) {
            new File(recording.getFilePath()).delete();
        }
        prefs().edit().remove(videoId).apply();
    }

    private JSONObject paths(String videoId) {
        try {
            return new JSONObject(prefs().getString(videoId, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private SharedPreferences prefs() {
        return LocalStore.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
