/*
 * Wraps one page of topics: a NetResult, a total and the list of NetDiscussTopic in data, with
 * field names matching the documented keys.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

import java.util.List;

public class NetGetDiscussTopicList {


    /**
     * data : [{"avatarUrl":"string","id":"string","courseId":"string","username":"string","userNickname":"string","content":"string","praiseNumber":0,"replyNumber":0,"desc":[{}],"isPraised":0,"updateTime":0,"updateTime2":"string","createTime":0,"createTime2":"string"}]
     * result : {}
     * total : 0
     */

    private NetResult result;
    /**
     * Set independently of data, so total need not equal data.size(). Nothing here ties the two
     * together.
     */
    private int total;
    /**
     * Null rather than empty until setData is called, so readers must check before iterating.
     */
    private List<NetDiscussTopic> data;

    public List<NetDiscussTopic> getData() {
        return data;
    }

    public void setData(List<NetDiscussTopic> data) {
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
        return "NetGetDiscussTopicList{" +
                "data=" + data +
                ", result=" + result +
                ", total=" + total +
                '}';
    }
}
