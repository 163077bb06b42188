package com.talverex.mooc.business.net.obj;

/**
 * The answer to a praise toggle: whether the user praises the comment now.
 */
public class NetGetTogglePraise {
    private NetResult result;
    private boolean praised;

    public NetResult getResult() {
        return result;
    }

    public boolean isPraised() {
        return praised;
    }
}
