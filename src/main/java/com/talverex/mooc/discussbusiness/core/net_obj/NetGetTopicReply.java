/*
 * Wraps one page of topic replies: a NetResult, a total and the NetTopicReply entries in data. It
 * has the same shape as NetGetDiscussTopicList.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

import java.util.List;

public class NetGetTopicReply {


    /**
     * data : [{}]
     * result : {}
     * total : 0
     */

    private NetResult result;
    /**
     * total is set apart from data and is never checked against data.size().
     */
    private int total;
    private List<NetTopicReply> data;

    public List<NetTopicReply> getData() {
        return data;
    }

    public void setData(List<NetTopicReply> data) {
        this.data = data;
    }

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "NetGetTopicReply{" +
                "data=" + data +
                ", result=" + result +
                ", total=" + total +
                '}';
    }
}
