/*
 * Wraps a list of NetShortVideoComments together with its NetResult. Unlike the other list
 * responses, it carries no total.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

import java.util.List;

public class NetGetShortVideoComments {

    /**
     * data : [{}]
     * result : {}
     */

    private NetResult result;
    private List<NetShortVideoComments> data;

    public List<NetShortVideoComments> getData() {
        return data;
    }

    public void setData(List<NetShortVideoComments> data) {
        this.data = data;
    }

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Labels its output NetGetShortVideoCommentsTask rather than the class name, which matters
        // when searching logs.
        return "NetGetShortVideoCommentsTask{" +
                "data=" + data +
                ", result=" + result +
                '}';
    }
}
