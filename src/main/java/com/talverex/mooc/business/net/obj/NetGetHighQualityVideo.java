/*
 * Pairs a NetResult status with a list of ui.obj HighQualityVideo items. The list reference is
 * stored and returned without copying.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.HighQualityVideo;

import java.util.List;

public class NetGetHighQualityVideo {
	private NetResult result;
	private List<HighQualityVideo> data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<HighQualityVideo> getData() {
		return data;
	}

	public void setData(List<HighQualityVideo> data) {
		this.data = data;
	}
	
}
