/*
 * Holds a NetResult status with an array of NetCategory items. The array is stored and returned
 * without copying.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetCategoryList {
	private NetResult result;
	private NetCategory[] data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public NetCategory[] getData() {
		return data;
	}

	public void setData(NetCategory[] data) {
		this.data = data;
	}
	
	
}
