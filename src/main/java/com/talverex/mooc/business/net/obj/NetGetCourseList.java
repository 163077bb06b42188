/*
 * Holds a status, one list of NetCourse items and a total, which is stored separately rather than
 * computed from the list's size. The data list has a getter but no setter.
 */
package com.talverex.mooc.business.net.obj;

import java.util.List;

import rx.functions.Func0;
import rx.Observable;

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
	 * This works like NetCourse.toNet. The Gson parse is deferred until subscription, and parse
	 * failures arrive through onError.
	 */
	public static Observable<NetGetCourseList> toNet(final String json) {
		return Observable.fromCallable(new Func0<NetGetCourseList>() {
			@Override
			public NetGetCourseList call() {
				return new com.google.gson.Gson().fromJson(json, NetGetCourseList.class);
			}
		});
	}

}
