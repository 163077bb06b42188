package com.talverex.mooc.business.net.obj;

/**
 * The server's answer to a subtitle change the app sends (an edited line, check marks, training
 * answers): only whether it was taken.
 */
public class NetGetSubtitleResult {
    private NetResult result;

    public NetResult getResult() {
        return result;
    }
}
