/*
 * Carries a NetResult status with a list of ui.obj CheckMark entries. The list reference is kept
 * and returned exactly as given.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.CheckMark;

import java.util.List;

public class NetGetCheckMark {
	private NetResult result;
	private List<CheckMark> data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<CheckMark> getData() {
		return data;
	}

	public void setData(List<CheckMark> data) {
		this.data = data;
	}
	
}
