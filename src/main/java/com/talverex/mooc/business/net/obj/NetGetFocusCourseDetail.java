/*
 * Holds a status and one NetFocusCourse, but exposes the unwrapped course instead of the wrapper.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetFocusCourseDetail {
	private NetResult result;
	private NetFocusCourse data;

	public NetResult getResult() {
		return result;
	}

	/**
	 * This delegates to getCourse, which stamps the wrapper's times onto the course. It throws
	 * NullPointerException when data is null.
	 */
	public NetCourse getData() {
		return data.getCourse();
	}
}
