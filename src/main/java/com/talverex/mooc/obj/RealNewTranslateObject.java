/*
 * Wraps a NewTranslateObject payload with a cmd string as one realtime message.
 */
package com.talverex.mooc.obj;

/**
 * 实时通知
 */

public class RealNewTranslateObject {
    public String cmd;
    public NewTranslateObject content;
}
