/*
 * Pairs a NetResult status with the NetTaskRecord it returned. Both fields stay null until they
 * are set or deserialized.
 */
package com.talverex.mooc.business.net.obj;

public class NetCreateTask {
	private NetResult result;
	private NetTaskRecord taskRecord;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public NetTaskRecord getTaskRecord() {
		return taskRecord;
	}
	public void setTaskRecord(NetTaskRecord taskRecord) {
		this.taskRecord = taskRecord;
	}
	
}
