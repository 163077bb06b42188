/*
 * Holds a status and an array of NetEntry under the field name data. Both fields have package
 * access.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetEntryList {
	NetResult result;
	NetEntry[] data;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public NetEntry[] getData() {
		return data;
	}
	public void setData(NetEntry[] data) {
		this.data = data;
	}
	
}
