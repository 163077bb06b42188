/*
 * Holds a NetResult status and a list of KeywordsHot entries from the ui.obj package. The list is
 * passed through by reference.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.KeywordsHot;

import java.util.List;

public class NetGetKeywords {
	private NetResult result;
	private List<KeywordsHot> data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<KeywordsHot> getData() {
		return data;
	}

	public void setData(List<KeywordsHot> data) {
		this.data = data;
	}

}
