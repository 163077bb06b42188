/*
 * Carries a NetResult status plus an array of NetCourseType values. The array reference passes
 * through unchanged.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetCourseType {
	private NetResult result;
	private NetCourseType[] data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public NetCourseType[] getData() {
		return data;
	}

	public void setData(NetCourseType[] data) {
		this.data = data;
	}
	
}
