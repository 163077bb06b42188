/*
 * Pairs a NetResult with one NetTaskColumnNoCompleteAddition, which itself wraps a List of
 * NoCompleteVideoCategory, so reaching the categories takes getData().getData().
 */
package com.talverex.mooc.business.net.obj;

public class NetGetTaskColumnNoCompleteAddition {
    private NetResult result;
    private NetTaskColumnNoCompleteAddition data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetTaskColumnNoCompleteAddition getData() {
        return data;
    }

    public void setData(NetTaskColumnNoCompleteAddition data) {
        this.data = data;
    }
}
