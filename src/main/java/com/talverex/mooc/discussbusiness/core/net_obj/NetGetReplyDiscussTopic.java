/*
 * Wraps the response to replying to a topic: a NetResult and the created NetTopicReply, both null
 * until set.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

public class NetGetReplyDiscussTopic {
    private NetResult result;
    private NetTopicReply topicReply;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetTopicReply getTopicReply() {
        return topicReply;
    }

    public void setTopicReply(NetTopicReply topicReply) {
        this.topicReply = topicReply;
    }

    @Override
    public String toString() {
        // Prints result before topicReply, each through its own toString.
        return "NetGetReplyDiscussTopic{" +
                "result=" + result +
                ", topicReply=" + topicReply +
                '}';
    }
}
