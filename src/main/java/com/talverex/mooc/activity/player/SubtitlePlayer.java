package com.talverex.mooc.activity.player;

/**
 * What SubtitleFragment asks of the player screen that hosts it: moving the video to a line,
 * playing and pausing it, and the edit menu that opens over a line.
 */
public interface SubtitlePlayer {
    /**
     * Moves the video to a line. index is the line's row, position the time in milliseconds.
     */
    void seekTo(int index, long position);

    void play();

    void pauseVideo();

    /**
     * Whether the subtitle list is the part of the screen being shown, so the list may follow
     * the playing line.
     */
    boolean isSubtitleTabSelected();

    /**
     * A line's edit menu was opened.
     */
    void onEditMenuShown();

    /**
     * One of the edit menu's actions was chosen, which closes the menu.
     */
    void onEditMenuAction();
}
