/*
 * Subclasses decide what start plays and, through onCompletion, what follows each track. play
 * releases any earlier MediaPlayer, creates one for the file, starts it and reports true to the
 * listener. stop halts playback and then reports false whether or not anything was playing.
 * release frees the player, after which isPlaying returns false.
 */
package com.talverex.mooc.player.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * Plays recorded audio through the framework's MediaPlayer and tells its listener when playing
 * starts and stops.
 */
public abstract class AudioPlayer {

    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean isPlay);
    }

    protected final Context context;
    private final OnPlayStateListener listener;
    private MediaPlayer mediaPlayer;

    protected AudioPlayer(Context context, OnPlayStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public abstract void start();

    /** Plays one file; onCompletion is called when it has played to its end. */
    protected void play(File file) {
        // Releasing first means at most one MediaPlayer is held at any time.
        release();
        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
        // MediaPlayer.create returns null when the file can't be prepared; treating that as
        // completion lets the subclass move on without ever reporting true.
        if (mediaPlayer == null) {
            onCompletion();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayer.this.onCompletion();
            }
        });
        mediaPlayer.start();
        notifyState(true);
    }

    protected abstract void onCompletion();

    protected void notifyState(boolean isPlay) {
        if (listener != null) {
            listener.onPlayStateChanged(isPlay);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        notifyState(false);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
