/*
 * Carries a NetResult status plus an array of NetBanner entries. getData returns that stored array
 * reference directly.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetBannerList {
	private NetResult result;
	private NetBanner[] data;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public NetBanner[] getData() {
		return data;
	}
	public void setData(NetBanner[] data) {
		this.data = data;
	}
	
	
}
