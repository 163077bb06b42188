/*
 * Holds a NetResult status and an array of NetArticle items. getData hands back the stored array
 * itself, not a copy.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetArticle {
	private NetResult result;
	private NetArticle[] data;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public NetArticle[] getData() {
		return data;
	}
	public void setData(NetArticle[] data) {
		this.data = data;
	}
		
}
