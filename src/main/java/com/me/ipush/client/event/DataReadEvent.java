/*
 * Event of type READ_EVENT that pairs a DataPacket with the DataClient it is attributed to; both
 * are stored at construction and returned by the getters unchanged.
 */
package com.me.ipush.client.event;

import com.me.ipush.client.DataClient;
import com.me.ipush.protocol.packet.DataPacket;

/**
 * 数据读取事件.
 */
public class DataReadEvent implements IEvent{
	
	private DataPacket data;
	private DataClient eventTarget;
	public DataReadEvent(DataPacket data, DataClient eventTarget){
		this.data = data;
		this.eventTarget = eventTarget;
	}

	@Override
	public int getEventType() {
		return READ_EVENT;
	}
	
	public DataPacket getData(){
		return data;
	}

	@Override
	public DataClient getEventSource() {
		return eventTarget;
	}
}
