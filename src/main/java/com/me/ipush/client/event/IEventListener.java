/*
 * Callback that receives an IEvent; ProcessThread implements it.
 */
package com.me.ipush.client.event;

public interface IEventListener {
	public void handleEvent(IEvent evt);
}
