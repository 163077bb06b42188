/*
 * One-shot ServiceConnection that asks the bound PushService's binder to send a heartbeat, then,
 * whether or not that failed, unbinds itself and stops the owning EventService.
 */
package com.me.ipush.client.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 心跳连接服务.
 */
class HeartBeatConnection implements ServiceConnection{
	final EventService service;
	private final Context ctx;
	HeartBeatConnection(EventService service,Context hostCtx){
		this.service = service;
		this.ctx = hostCtx;
	}
	private PushService.PushBinder binder;
	@Override
	public void onServiceConnected(ComponentName cls, IBinder bind) {
		try{
			// A binder of another type throws ClassCastException here, which is logged; the
			// cleanup in finally still runs.
			binder = (PushService.PushBinder)bind;
			binder.sendHeartBeat();
		}
		catch(Exception e){
			Log.w("EventService", "ErrMsg : "+e.getMessage());
		}
		finally{
			try{
				ctx.unbindService(this);
			}
			catch(Exception e){
				Log.w("EventService", "ErrMsg : "+e.getMessage());
			}
			service.stopSelf();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		
	}
}
