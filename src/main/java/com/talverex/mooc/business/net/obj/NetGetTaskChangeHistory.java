/*
 * Pairs a NetResult with a List of TaskChangeHistory from the UI object package, under the
 * taskChangeHistoryList property rather than data. Both fields start null, and the setters store
 * references without copying.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.TaskChangeHistory;

import java.util.List;

public class NetGetTaskChangeHistory {

    private NetResult result;
    private List<TaskChangeHistory> taskChangeHistoryList;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public List<TaskChangeHistory> getTaskChangeHistoryList() {
        return taskChangeHistoryList;
    }

    public void setTaskChangeHistoryList(List<TaskChangeHistory> taskChangeHistoryList) {
        this.taskChangeHistoryList = taskChangeHistoryList;
    }
}
