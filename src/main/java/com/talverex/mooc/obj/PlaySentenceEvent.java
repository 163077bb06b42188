/*
 * Event carrying a play state, STATE_START (1) or STATE_STOP (2); the constructor accepts any int
 * without checking it.
 */
package com.talverex.mooc.obj;

/**
 * 句子试听服务与其他界面通信所使用的事件
 */

public class PlaySentenceEvent {

    public static final int STATE_START = 1;
    public static final int STATE_STOP = 2;

    public int state;

    public PlaySentenceEvent(int state) {
        this.state = state;
    }
}
