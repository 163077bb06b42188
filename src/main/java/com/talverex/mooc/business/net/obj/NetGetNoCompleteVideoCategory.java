/*
 * Pairs a NetResult status with a list of ui.obj NoCompleteVideoCategory entries. The list is
 * stored and returned by reference, with no copy or null check.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.NoCompleteVideoCategory;

import java.util.List;

public class NetGetNoCompleteVideoCategory {
	private NetResult result;
	private List<NoCompleteVideoCategory> data;
	
	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<NoCompleteVideoCategory> getData() {
		return data;
	}

	public void setData(List<NoCompleteVideoCategory> data) {
		this.data = data;
	}
	
}
