/*
 * Holds a status, a headPic string, a total count and a list of ui.obj UserExtInfo entries. The
 * total is an independent field, so nothing here keeps it equal to the list's size.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.UserExtInfo;

import java.util.List;

public class NetGetCourseUserList {
	private NetResult result;
	private String headPic;
	/**
	 * This count is stored as received and is never derived from data.
	 */
	private int total;
	private List<UserExtInfo> data;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}
	
	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<UserExtInfo> getData() {
		return data;
	}

	public void setData(List<UserExtInfo> data) {
		this.data = data;
	}
}
