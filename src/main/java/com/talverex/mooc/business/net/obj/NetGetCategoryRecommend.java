/*
 * Pairs a NetResult status with a list of CategoryRecommend objects from the ui.obj package. The
 * response therefore lands directly in UI-layer types, with no conversion step.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.CategoryRecommend;

import java.util.List;

public class NetGetCategoryRecommend {
	private NetResult result;
	private List<CategoryRecommend> data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<CategoryRecommend> getData() {
		return data;
	}

	public void setData(List<CategoryRecommend> data) {
		this.data = data;
	}
	
}
