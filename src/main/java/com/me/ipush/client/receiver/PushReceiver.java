/*
 * Broadcast receiver that prods PushService: unless the saved state is stopped, a connectivity
 * change with a usable network sends it a restart order and a user-present broadcast sends a start
 * order, both through the "OT" extra. Other actions are only logged.
 */
package com.me.ipush.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.me.ipush.client.Ipush;
import com.me.ipush.client.service.PushService;
import com.me.ipush.client.util.PushHelper;

public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "PushReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG,"PushReceiver : "+(intent==null?"null":intent.getAction()));
		
		// A null state, meaning nothing saved, counts as not stopped.
		PushService.State state = PushHelper.getServiceStateFromSP(context);
		if(state!=null && PushService.State.stopped.equals(state))
			return;
		
		// Any failure, including a null intent reaching getAction below, is logged and swallowed
		// so the receiver simply returns.
		try{
			if(android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo net = cm.getActiveNetworkInfo();
				if(net!=null && net.isAvailable()){
					Log.d(TAG, "当前网络名称："+net.getTypeName());
					Intent subIntent = new Intent(context,PushService.class);
					subIntent.putExtra("OT", Ipush.SERVICE_ORDER_TYPE_RESTART);
					context.startService(subIntent);
				}
				else{
					Log.d(TAG, "没有可用网络");
				}
			}
			else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
				Intent subIntent = new Intent(context,PushService.class);
				subIntent.putExtra("OT", Ipush.SERVICE_ORDER_TYPE_START);
				context.startService(subIntent);
			}
		}
		catch(Throwable e){
			Log.e(TAG, "ErrMsg : "+e.getMessage());
		}
	}

}
