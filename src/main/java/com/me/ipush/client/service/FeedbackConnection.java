/*
 * One-shot ServiceConnection that, once bound to PushService, reports an opened notification
 * through PushBinder.feedback with the message's app id, message id, feedback text and type 1.
 * Whether or not that call fails, it then unbinds itself and stops the owning EventService, so one
 * instance serves a single bind.
 */
package com.me.ipush.client.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.me.ipush.client.model.MsgModel;

/**
 * 消息回馈服务.
 */
class FeedbackConnection implements ServiceConnection{
	final EventService service;
	private final Context ctx;
	private final String feedback;
	private final MsgModel message;
	FeedbackConnection(EventService service,Context hostCtx,MsgModel message,String feedback){
		this.service = service;
		this.ctx = hostCtx;
		this.message = message;
		this.feedback = feedback;
	}
	private PushService.PushBinder binder;
	@Override
	public void onServiceConnected(ComponentName cls, IBinder bind) {
		try{
			binder = (PushService.PushBinder)bind;
			binder.feedback(this.message.getAppId(), this.message.getMsgId(), this.feedback, 1);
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

	/**
	 * Nothing to release here; the binder is only used inside onServiceConnected.
	 */
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		
	}
}
