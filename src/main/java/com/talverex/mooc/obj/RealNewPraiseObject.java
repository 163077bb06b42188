/*
 * Wraps a NewPraiseObject payload with a cmd string as one realtime message.
 */
package com.talverex.mooc.obj;

/**
 * 实时通知
 */

public class RealNewPraiseObject {
    public String cmd;
    public NewPraiseObject content;
}
