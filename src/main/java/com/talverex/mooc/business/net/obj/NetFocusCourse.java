/*
 * Wraps a NetCourse with join and exit times stored beside it. getCourse copies those times onto
 * the wrapped course each time it is called.
 */
package com.talverex.mooc.business.net.obj;

public class NetFocusCourse {
	/**
	 * Public, so a deserializer or a caller can assign it directly without a setter.
	 */
	public NetCourse course;
	public long joinTime;
	private long exitTime;
	private String joinTime2;
	private String exitTime2;
	
	public String getJoinTime2() {
		return joinTime2;
	}

	public void setJoinTime2(String joinTime2) {
		this.joinTime2 = joinTime2;
	}
	
	public long getExitTime() {
		return exitTime;
	}

	public void setExitTime(long exitTime) {
		this.exitTime = exitTime;
	}
	
	public String getExitTime2() {
		return exitTime2;
	}

	public void setExitTime2(String exitTime2) {
		this.exitTime2 = exitTime2;
	}

	/**
	 * This mutates and returns the same course object rather than a copy. It writes joinTime into
	 * both startTime and joinTime. A null course throws NullPointerException.
	 */
	public NetCourse getCourse() {
		course.setStartTime(joinTime);
		course.setJoinTime(joinTime);
		course.setJoinTime2(joinTime2);
		course.setExitTime(exitTime);
		course.setExitTime2(exitTime2);
		return course;
	}
	
	public long getJoinTime() {
		return joinTime;
	}
	
	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}
}
