/*
 * Pairs a NetResult status with a list of NetCourseMarket entries. The list is stored and returned
 * by reference, without copying.
 */
package com.talverex.mooc.business.net.obj;

import java.util.List;

public class NetGetCourseMarket {
	private NetResult result;
	private List<NetCourseMarket> data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<NetCourseMarket> getData() {
		return data;
	}

	public void setData(List<NetCourseMarket> data) {
		this.data = data;
	}
	
	
}
