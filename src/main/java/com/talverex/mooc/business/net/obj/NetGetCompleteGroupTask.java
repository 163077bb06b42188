/*
 * Carries a NetResult status and one CompleteGroupTask. Its fields have package access, so other
 * classes in this package can read them without the getters.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.CompleteGroupTask;

public class NetGetCompleteGroupTask {
	NetResult result;
	CompleteGroupTask data;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public CompleteGroupTask getData() {
		return data;
	}
	public void setData(CompleteGroupTask data) {
		this.data = data;
	}
		
}
