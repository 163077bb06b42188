/*
 * Carries a NetResult status and one ui.obj MarkInfo object. Both stay null until they are set or
 * deserialized.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.MarkInfo;

public class NetGetMarkInfo {
	private NetResult result;
	private MarkInfo data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public MarkInfo getData() {
		return data;
	}

	public void setData(MarkInfo data) {
		this.data = data;
	}
	
}
