/*
 * Holds a NetResult status and an array of NetChannelUpdateTime items. The setter and getter pass
 * the array reference through unchanged.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetChannelUpdateTime {
	private NetResult result;
	private NetChannelUpdateTime[] data;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public NetChannelUpdateTime[] getData() {
		return data;
	}
	public void setData(NetChannelUpdateTime[] data) {
		this.data = data;
	}
}
