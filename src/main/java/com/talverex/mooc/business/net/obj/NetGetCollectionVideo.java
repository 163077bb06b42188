/*
 * Holds a NetResult status and an array of NetCollectionVideo items. The array is stored and
 * returned by reference.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetCollectionVideo {
	private NetResult result;
	private NetCollectionVideo[] data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public NetCollectionVideo[] getData() {
		return data;
	}

	public void setData(NetCollectionVideo[] data) {
		this.data = data;
	}
}
