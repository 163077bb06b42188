package com.talverex.mooc.business.net.obj;

import java.util.List;

import rx.a.e;
import rx.a_2;

public class NetGetCourseList {
	private NetResult result;
	private List<NetCourse> data;
	private int total;

	public List<NetCourse> getData() {
		return data;
	}

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}
	
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Defers parsing json into a NetGetCourseList to the returned wrapper's call(). toNet itself
	 * parses nothing.
	 */
	public static a_2<NetGetCourseList> toNet(final String json) {
		return rx.f.a.a_2.a(new e<NetGetCourseList>() {
			@Override
			public NetGetCourseList call() {
				return new com.google.gson.e().a(json, NetGetCourseList.class);
			}
		});
	}

}
