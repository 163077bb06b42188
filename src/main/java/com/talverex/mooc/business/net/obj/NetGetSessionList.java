package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Comment;

import java.util.List;

/**
 * A page of the private chat threads between the user and another one.
 */
public class NetGetSessionList {
    private NetResult result;
    private List<Comment> data;

    public NetResult getResult() {
        return result;
    }

    public List<Comment> getData() {
        return data;
    }
}
