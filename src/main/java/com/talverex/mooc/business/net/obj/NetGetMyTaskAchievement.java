/*
 * Holds a status, a list of ui.obj MyTaskAchievement entries and a separate linkUrl string. The
 * list and the link are set and read independently.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.MyTaskAchievement;

import java.util.List;

public class NetGetMyTaskAchievement {
	private NetResult result;
	private List<MyTaskAchievement> data;
	private String linkUrl;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<MyTaskAchievement> getData() {
		return data;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setData(List<MyTaskAchievement> data) {
		this.data = data;
	}

}
