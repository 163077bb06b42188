package com.talverex.mooc.player.audio;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of recordings one after another; with an empty list it reports at once that
 * nothing plays.
 */
public class FileListAudioPlayer extends AudioPlayer {
    private final List<File> files;
    private int index;

    public FileListAudioPlayer(Context context, List<File> files, OnPlayStateListener listener) {
        super(context, listener);
        this.files = new ArrayList<>(files);
    }

    @Override
    public void start() {
        index = 0;
        playCurrent();
    }

    private void playCurrent() {
        if (index < files.size()) {
            play(files.get(index));
        } else {
            release();
            notifyState(false);
        }
    }

    @Override
    protected void onCompletion() {
        index++;
        playCurrent();
    }

    @Override
    public void stop() {
        index = files.size();
        super.stop();
    }
}
