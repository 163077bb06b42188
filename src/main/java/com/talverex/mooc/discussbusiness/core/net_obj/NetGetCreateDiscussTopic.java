/*
 * Wraps the response to creating a topic: a NetResult plus the created NetDiscussTopic, both null
 * until set.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

public class NetGetCreateDiscussTopic {

    /**
     * result : {}
     * discussTopic : {}
     */

    private NetResult result;
    private NetDiscussTopic discussTopic;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetDiscussTopic getDiscussTopic() {
        return discussTopic;
    }

    public void setDiscussTopic(NetDiscussTopic discussTopic) {
        this.discussTopic = discussTopic;
    }

    @Override
    public String toString() {
        // Labels its output NetGetDiscussTopic rather than the class name, and prints discussTopic
        // before result, which matters when reading or searching logs.
        return "NetGetDiscussTopic{" +
                "discussTopic=" + discussTopic +
                ", result=" + result +
                '}';
    }
}
