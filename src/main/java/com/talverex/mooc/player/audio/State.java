/*
 * Lists the states a recording can be in, including paused and error.
 */
package com.talverex.mooc.player.audio;

public enum State {
    IDLE,
    RECORDING,
    RECORD_PAUSE,
    RECORDED,
    ERROR
}
