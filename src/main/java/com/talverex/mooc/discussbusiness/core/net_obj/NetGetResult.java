package com.talverex.mooc.discussbusiness.core.net_obj;

/**
 * The server's answer to a discussion call that gives back nothing but its result (praise,
 * comment, delete).
 */
public class NetGetResult {
    private NetResult result;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }
}
