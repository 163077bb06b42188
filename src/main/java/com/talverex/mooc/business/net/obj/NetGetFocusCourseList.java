package com.talverex.mooc.business.net.obj;

import java.util.ArrayList;
import java.util.List;

import rx.a.e;
import rx.a_2;

public class NetGetFocusCourseList {
	private NetResult result;
	private List<NetFocusCourse> data;

	/**
	 * Never returns null: an empty list comes back when data is null or empty. Each item passes
	 * through getCourse, which rewrites its times and throws on a null course.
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
	 * Defers the parse to the returned wrapper's call(). toNet itself parses nothing.
	 */
	public static a_2<NetGetFocusCourseList> toNet(final String json) {
		return rx.f.a.a_2.a(new e<NetGetFocusCourseList>() {
			@Override
			public NetGetFocusCourseList call() {
				return new com.google.gson.e().a(json,
						NetGetFocusCourseList.class);
			}
		});
	}
}
