/*
 * Event of type BROKEN_PIPE that carries the DataClient it concerns, returned unchanged as the
 * event source.
 */
package com.me.ipush.client.event;

import com.me.ipush.client.DataClient;

public class BrokenPipeEvent implements IEvent {

	@Override
	public int getEventType() {
		return BROKEN_PIPE;
	}
	
	private DataClient target;
	public BrokenPipeEvent(DataClient target){
		this.target = target;
	}
	
	@Override
	public DataClient getEventSource() {
		return target;
	}
}
