/*
 * Pairs a status with one NetEntry under the field name entry. Both fields have package access.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetEntry {
	NetResult result;
	NetEntry entry;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public NetEntry getEntry() {
		return entry;
	}
	public void setEntry(NetEntry entry) {
		this.entry = entry;
	}
	
}
