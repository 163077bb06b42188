package com.talverex.mooc.discussbusiness.core.net_obj;

/**
 * The server's answer to GetDiscussTopic: the result and the topic.
 */
public class NetGetDiscussTopic {
    private NetResult result;
    private NetDiscussTopic data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetDiscussTopic getData() {
        return data;
    }
}
