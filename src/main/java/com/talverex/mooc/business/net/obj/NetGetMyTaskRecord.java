/*
 * Holds a network reply made of a result and an array of task records, with plain getters and
 * setters and no checks, so either may be null.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetMyTaskRecord {
    private NetResult result;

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

    private NetTaskRecord[] taskRecordList;

}
