/*
 * Holds a status and one NetCourse. With no setters, the private fields are filled only by
 * reflection.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetCourseDetail {
	private NetResult result;
	private NetCourse data;

	public NetResult getResult() {
		return result;
	}

	public NetCourse getData() {
		return data;
	}
}
