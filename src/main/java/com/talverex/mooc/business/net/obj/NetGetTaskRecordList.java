/*
 * Pairs a NetResult with an array of NetTaskRecord under the taskRecordList property; both fields
 * begin null and are replaced wholesale by their setters.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetTaskRecordList {
    private NetResult result;
    private NetTaskRecord[] taskRecordList;

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public NetTaskRecord[] getTaskRecordList() {
        return taskRecordList;
    }

    public void setTaskRecordList(NetTaskRecord[] taskRecordList) {
        this.taskRecordList = taskRecordList;
    }
}
