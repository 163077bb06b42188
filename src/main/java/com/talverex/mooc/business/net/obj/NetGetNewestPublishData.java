/*
 * Holds a status, two long timestamps and an activityState flag, each with plain accessors.
 */
package com.talverex.mooc.business.net.obj;

public class NetGetNewestPublishData {
	private NetResult result;
	/**
	 * This is a long with no unit conversion here. Under Gson, a missing key leaves it at 0, as it
	 * does practiceCampDate.
	 */
	private long newestPublishDate;
	private long practiceCampDate;
	/**
	 * Under Gson, a missing key leaves this false. The getter follows boolean bean naming, so it
	 * is isActivityState.
	 */
	private boolean activityState;
	
	public NetResult getResult() {
		return result;
	}
	public void setResult(NetResult result) {
		this.result = result;
	}
	public long getNewestPublishDate() {
		return newestPublishDate;
	}
	public void setNewestPublishDate(long newestPublishDate) {
		this.newestPublishDate = newestPublishDate;
	}
	public long getPracticeCampDate() {
		return practiceCampDate;
	}
	public void setPracticeCampDate(long practiceCampDate) {
		this.practiceCampDate = practiceCampDate;
	}
	public boolean isActivityState() {
		return activityState;
	}
	public void setActivityState(boolean activityState) {
		this.activityState = activityState;
	}
	
}
