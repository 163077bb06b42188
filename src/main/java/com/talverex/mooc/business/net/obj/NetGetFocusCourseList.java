/*
 * Holds a status and a list of NetFocusCourse wrappers. It exposes only the unwrapped courses, and
 * toNet parses it lazily through Gson inside an Observable.
 */
package com.talverex.mooc.business.net.obj;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;
import rx.Observable;

public class NetGetFocusCourseList {
	private NetResult result;
	private List<NetFocusCourse> data;

	/**
	 * A new ArrayList is built on every call, so a caller can change it without touching data.
	 * Null or empty data yields an empty list, never null. Each call also re-applies every
	 * wrapper's times to the same course objects. A null element throws NullPointerException.
	 */
	public List<NetCourse> getData() {
		List<NetCourse> list = new ArrayList<NetCourse>();
		if (data == null || data.isEmpty()) {
			return list;
		}
		for (NetFocusCourse item : data) {
			list.add(item.getCourse());
		}
		return list;
	}

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	/**
	 * This is the same deferred parse as NetCourse.toNet, typed for the focus-course list.
	 */
	public static Observable<NetGetFocusCourseList> toNet(final String json) {
		return Observable.fromCallable(new Func0<NetGetFocusCourseList>() {
			@Override
			public NetGetFocusCourseList call() {
				return new com.google.gson.Gson().fromJson(json,
						NetGetFocusCourseList.class);
			}
		});
	}
}
