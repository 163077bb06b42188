/*
 * Contract for events: a type code that listeners compare with the constants below, plus the
 * DataClient the event concerns.
 */
package com.me.ipush.client.event;

import com.me.ipush.client.DataClient;

/**
 * 事件接口.
 */
public interface IEvent {
	/**
	 * 数据读取事件类型.
	 */
	public static final int READ_EVENT=0x00;
	
	/**
	 * 建立连接事件类型.
	 */
	public static final int CONNECT_EVENT=0x01;
	
	/**
	 * 管道破裂自定义事件.
	 */
	public static final int BROKEN_PIPE=0x02;
	
	public int getEventType();
	public DataClient getEventSource();
}
