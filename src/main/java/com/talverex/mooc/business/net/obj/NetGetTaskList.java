/*
 * Carries a NetResult and a list of Task with getters and setters. setData keeps the caller's list
 * rather than copying it.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Task;

import java.util.List;

public class NetGetTaskList {
    private NetResult result;
    private List<Task> data;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<Task> getData() {
        return data;
    }

    public void setData(List<Task> data) {
        this.data = data;
    }
}
