/*
 * Pairs a NetResult with a List of SubGroup; the list is held by reference, and getData returns
 * null rather than an empty list before setData runs.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.SubGroup;

import java.util.List;

public class NetGetSubGroupListResult {
    private NetResult result;
    private List<SubGroup> data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<SubGroup> getData() {
        return data;
    }

    public void setData(List<SubGroup> data) {
        this.data = data;
    }
}
