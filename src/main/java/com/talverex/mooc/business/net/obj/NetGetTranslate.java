/*
 * Pairs a NetResult with one NetTranslater object exposed as data; both references start null
 * until their setters are called.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetTranslate {
    private NetResult result;
    private NetTranslater data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetTranslater getData() {
        return data;
    }

    public void setData(NetTranslater data) {
        this.data = data;
    }
}
