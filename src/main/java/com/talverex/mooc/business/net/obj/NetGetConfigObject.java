/*
 * Holds a NetResult status and one Config, stored in a field named settings. A name-matching
 * deserializer such as default Gson reads that key, not data.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Config;

public class NetGetConfigObject {
	private NetResult result;
	private Config settings;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public Config getData() {
		return settings;
	}
	public void setData(Config settings) {
		this.settings = settings;
	}
	
}
