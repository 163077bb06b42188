/*
 * Short-lived service that carries out one order per start and then stops. An alarm order, when a
 * network is up, makes sure PushService is running and binds to it through HeartBeatConnection to
 * send a heartbeat; a notification order broadcasts an opened-notification intent for the
 * message's app and binds through FeedbackConnection to report the open. When a bind succeeds, the
 * connection unbinds and stops this service once connected; otherwise the finally block stops it
 * at once. Commands are START_NOT_STICKY, so the system does not redeliver them after a kill.
 */
package com.me.ipush.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.me.ipush.client.Ipush;
import com.me.ipush.client.model.MsgModel;
import com.me.ipush.client.util.AndroidHelper;
import com.me.ipush.client.util.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件服务.
 */
public class EventService extends Service {
	private static final String TAG = "EventService";
	/**
	 * Last connection handed to bindService; onDestroy unbinds it again, and if the connection has
	 * already unbound itself that call throws and is only logged.
	 */
	private ServiceConnection conn = null;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG,"EventService : "+(intent==null?"null":intent.getStringExtra("OT")));
		boolean bound = false;
		try{
			PushService.State state = PushHelper.getServiceStateFromSP(this);
			if(state!=null && PushService.State.stopped.equals(state)){
				return Service.START_NOT_STICKY;
			}
			
			if(intent==null){
				return Service.START_NOT_STICKY;
			}
			
			String orderType = intent.getStringExtra("OT");
			if(Ipush.EVENT_ORDER_TYPE_ALARM.equals(orderType)){
				if(AndroidHelper.isConnected(this)){
					if(state==null || !state.equals(PushService.State.stopped)){
						Intent pushIntent = new Intent(this,PushService.class);
						if(!AndroidHelper.checkService(this)){
							Log.d(TAG,"PushService restarting ... ");
							pushIntent.putExtra("OT", Ipush.SERVICE_ORDER_TYPE_START);
							startService(pushIntent);
						}
						conn = new HeartBeatConnection(this,this);
						// The same intent is used for start and bind; HeartBeatConnection unbinds
						// itself after sending and then stops this service.
						bound = bindService(pushIntent, conn, Context.BIND_IMPORTANT);
					}
				}
				else{
					Log.d(TAG, "无可用网络用于心跳");
				}
			}
			else if(Ipush.EVENT_ORDER_TYPE_NOTIFICATION.equals(orderType)){
				Intent openIntent = new Intent(Ipush.ACTION_NOTIFICATION_OPENED);
				// The NM extra must hold a MsgModel; a missing one fails at getAppId, lands in the
				// outer catch, and the service then stops itself.
				MsgModel msg = (MsgModel)intent.getSerializableExtra("NM");
				openIntent.addCategory(msg.getAppId());
				openIntent.putExtra(Ipush.NOTIFICATION_INFO_MSGID, ""+msg.getMsgId());
				openIntent.putExtra(Ipush.NOTIFICATION_INFO_APPID, msg.getAppId());
				openIntent.putExtra(Ipush.NOTIFICATION_INFO_CONTENT, msg.getJsonStr());
				sendBroadcast(openIntent);
				
				Intent pushIntent = new Intent(this,PushService.class);
				// A body without a feedback key leaves feedback null; the open is still reported.
				String feedback = null;
				try{
					JSONObject jsonObj = new JSONObject(msg.getJsonStr());
					feedback = jsonObj.getString("feedback");
				}
				catch(JSONException e){
					Log.e(TAG, "ErrMsg : "+e.getMessage());
				}
				conn = new FeedbackConnection(this,this,msg,feedback);
				bound = bindService(pushIntent, conn, Context.BIND_IMPORTANT);
			}
		}
		catch(Throwable e){
			Log.e(TAG, "ErrMsg : "+e.getMessage());
		}
		finally{
			// Runs on every path, including early returns. A command that bound to PushService
			// leaves the stop to its connection, as stopping here would unbind it before it
			// connects.
			if(!bound) stopSelf();
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(conn!=null){
			try{
				unbindService(conn);
			}
			catch(Throwable e){
				Log.d(TAG, "W:"+e.getMessage());
			}
		}
	}
}
