/*
 * Pairs a NetResult with a List of TaskColumn; the list is stored as passed, so getData returns
 * null if setData was never called.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.TaskColumn;

import java.util.List;

public class NetGetTaskColumn {
    private NetResult result;
    private List<TaskColumn> data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<TaskColumn> getData() {
        return data;
    }

    public void setData(List<TaskColumn> data) {
        this.data = data;
    }
}
