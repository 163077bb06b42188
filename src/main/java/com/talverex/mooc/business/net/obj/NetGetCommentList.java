/*
 * Carries a NetResult, a separate count and a page of Comment items.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Comment;

import java.util.List;

public class NetGetCommentList {
    private NetResult result;
    /**
     * Stored apart from data, so it need not equal data.size(); nothing here keeps the two in
     * step.
     */
    private int count;
    private List<Comment> data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }
}
