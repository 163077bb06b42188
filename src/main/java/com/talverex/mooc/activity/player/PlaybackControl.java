package com.talverex.mooc.activity.player;

/**
 * The playback controls of a player screen that works on subtitles: move to a line, play, pause,
 * resume, stop, and whether the video plays.
 */
public interface PlaybackControl {
    void seekTo(int index, long position);

    void play();

    void pause();

    void resume();

    void stop();

    boolean isPlaying();
}
