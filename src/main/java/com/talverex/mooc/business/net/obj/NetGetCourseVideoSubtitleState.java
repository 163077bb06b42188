/*
 * Holds a NetResult status and an array of CourseVideoSubtitleState objects from the ui.obj
 * package. The array is returned as stored, not copied.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.CourseVideoSubtitleState;

public class NetGetCourseVideoSubtitleState {
	private NetResult result;
	private CourseVideoSubtitleState[] data;


	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public CourseVideoSubtitleState[] getData() {
		return data;
	}

	public void setData(CourseVideoSubtitleState[] data) {
		this.data = data;
	}
}
