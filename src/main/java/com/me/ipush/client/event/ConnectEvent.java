/*
 * Event of type CONNECT_EVENT holding the DataClient given to its constructor, which
 * getEventSource returns as is.
 */
package com.me.ipush.client.event;

import com.me.ipush.client.DataClient;

/**
 * 建立连接事件.
 */
public class ConnectEvent implements IEvent{
	
	private DataClient target;
	public ConnectEvent(DataClient target){
		this.target = target;
	}
	
	@Override
	public int getEventType() {
		return CONNECT_EVENT;
	}

	@Override
	public DataClient getEventSource() {
		return target;
	}
}
