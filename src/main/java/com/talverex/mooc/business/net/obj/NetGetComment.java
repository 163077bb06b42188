package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Comment;

/**
 * The answer about one comment: the one asked for, posted or adopted (none after a delete).
 */
public class NetGetComment {
    private NetResult result;
    private Comment data;

    public NetResult getResult() {
        return result;
    }

    public Comment getData() {
        return data;
    }
}
