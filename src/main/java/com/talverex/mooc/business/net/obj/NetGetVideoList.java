/*
 * Pairs a NetResult with a List of NetUnit; the list is kept by reference, and getData returns
 * null before setData is called.
 */
package com.talverex.mooc.business.net.obj;

import java.util.List;

public class NetGetVideoList {
    private NetResult result;
    private List<NetUnit> data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<NetUnit> getData() {
        return data;
    }

    public void setData(List<NetUnit> data) {
        this.data = data;
    }
}
