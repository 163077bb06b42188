/*
 * Pairs a NetResult status with one MessageObject from the ui.obj package. The object reference is
 * stored and returned as given.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.MessageObject;

public class NetGetMessageObject {
	private NetResult result;
	private MessageObject data;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public MessageObject getData() {
		return data;
	}
	public void setData(MessageObject data) {
		this.data = data;
	}
	
}
