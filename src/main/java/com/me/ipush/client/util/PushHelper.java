/*
 * Keeps the push client's settings and progress in the private "com.me.ipush" SharedPreferences
 * file, and turns notification messages into broadcasts and system notifications. Each setter
 * writes one key with commit, which writes synchronously and returns whether it succeeded. Each
 * getter supplies its own default when the key is absent. PushService reads the saved service
 * state and heartbeat settings from here, and sendNotification passes the posting itself to
 * AndroidHelper, with a PendingIntent that opens EventService.
 */
package com.me.ipush.client.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.me.ipush.client.Ipush;
import com.me.ipush.client.model.MsgModel;
import com.me.ipush.client.service.EventService;
import com.me.ipush.client.service.PushService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

//推送消息的操作
public class PushHelper {
	
	/**
	 * Shared counter for PendingIntent request codes and notification ids. sendNotification takes
	 * two values per call, so the first call uses 2 and 3.
	 */
	private static AtomicInteger idGenerator = new AtomicInteger(1);//通知id

	public static int getHeartBeatFlag(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		// Returns 0 when the key was never written. PushService sets it to 1 after each heartbeat
		// tick, and a 1 at the next heartbeat makes it reconnect.
		return preferences.getInt("HeartBeatFlag2", 0);
	}
	
	public static boolean setHeartBeatFlag(Context ctx,int flag) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("HeartBeatFlag2", flag);
		return editor.commit();
	}
	
	/**
	 * 标记是否为debug模式
	 * */
	public static boolean isDebugMode(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		return preferences.getBoolean("DebugMode", false);
	}

	/**
	 * 设置debug模式
	 * */
	public static boolean setDebugMode(Context ctx, boolean debugFlag) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("DebugMode", debugFlag);
		return editor.commit();
	}

	/**
	 * 获得上一条消息ID,如果是debug模式返回上次debug模式ID
	 * */
	public static long getLastMsgId(Context ctx,int sessionID) {
		SharedPreferences prefs = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		boolean isDebugMode = isDebugMode(ctx);
		long msgId = 0;
		// Session 1 uses the bare key and any other session adds "|" and its id, e.g. session 3
		// reads "lastMsgId2|3". Debug mode reads a separate set of keys, and 0 means no message
		// yet.
		if (isDebugMode) {
			msgId = prefs.getLong(sessionID==1?"Debug.lastMsgId2":"Debug.lastMsgId2"+"|"+sessionID, 0);
		} else {
			msgId = prefs.getLong(sessionID==1?"lastMsgId2":"lastMsgId2"+"|"+sessionID, 0);
		}
		return msgId;
	}

	/**
	 * 更新消息ID, 判断isDebugMode模式,保存最后非debug模式ID
	 * */
	public static boolean setLastMsgId(Context ctx, Long msgId,int sessionID) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The key choice matches getLastMsgId, so debug runs never overwrite the normal last id. A
		// null msgId throws NullPointerException when it is unboxed.
		if (isDebugMode(ctx)) {
			editor.putLong(sessionID==1?"Debug.lastMsgId2":"Debug.lastMsgId2"+"|"+sessionID, msgId);
		}else{
			editor.putLong(sessionID==1?"lastMsgId2":"lastMsgId2"+"|"+sessionID, msgId);
		}
		return editor.commit();
	}

	/**
	 * 获得客户端运行状态
	 * */
	public static PushService.State getServiceStateFromSP(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		// A missing key gives -1, which getInstance turns into null.
		int ss = preferences.getInt("ServiceState", -1);
		return PushService.State.getInstance(ss);
	}

	/**
	 * 保存客户端运行状态
	 * */
	public static boolean setServiceStateToSP(Context ctx, PushService.State state) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("ServiceState", state.intValue());
		return editor.commit();
	}

	/**
	 * 保存通知开关
	 * */
	public static boolean setNotificationFlag(Context ctx, boolean flag) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("NotificationFlag", flag);
		return editor.commit();
	}

	/**
	 * 获取通知开关
	 * */
	public static boolean getNotificationFlag(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		// Notifications are on until this is explicitly set to false.
		return preferences.getBoolean("NotificationFlag", true);
	}

	/**
	 * 保存心跳检测时间间隔
	 * */
	public static boolean setHeartBeatTime(Context ctx, int time) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("HeartBeatTime", time);
		return editor.commit();
	}

	/**
	 * 获得心跳检测时间间隔
	 * */
	public static int getHeartBeatTime(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		// Minutes between heartbeat alarms. PushService multiplies the value by 60000, so the
		// default of 2 gives a 120000 ms period.
		return preferences.getInt("HeartBeatTime", 2);
	}

	/**
	 * 保存消息标签
	 * */
	public static boolean setTags(Context ctx, String[] tags) {
		boolean result = false;
		StringBuffer sb = new StringBuffer("");
		// Tags are joined with "|", e.g. {"a", "b"} becomes "a|b". A null or empty array writes
		// nothing and returns false.
		if (tags != null && tags.length > 0) {
			for (String tag : tags) {
				if (sb.length() == 0) {
					sb.append(tag);
				} else {
					sb.append("|" + tag);
				}
			}
			SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("NotifactionTags2", sb.toString());
			result = editor.commit();
		}
		return result;
	}

	/**
	 * 获得消息标签
	 * */
	public static Set<String> getTags(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		Set<String> tags = new HashSet<String>();
		// With nothing stored, splitting the empty string gives one empty element, so the set
		// holds "" rather than being empty.
		String[] ts = preferences.getString("NotifactionTags2", "").split("\\|");
		if (ts != null && ts.length > 0) {
			for (int i = 0, size = ts.length; i < size; i++) {
				tags.add(ts[i]);
			}
		}
		return tags;
	}

	/**
	 * save first flag
	 * */
	private static boolean setFirstFlag(Context ctx, String lastAppVersion) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("LastAppVersion2", lastAppVersion);
		return editor.commit();
	}

	/**
	 * 检查版本是否首次运行
	 * */
	public static boolean checkFirstRun(Context ctx) {
		boolean result = true;
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		String lastAppVersion = preferences.getString("LastAppVersion2", "");
		String currentAppVersion = AndroidHelper.getCurrentVersion(ctx);
		// True on the very first run and after any version change; in both cases the current
		// version is saved, so the next call returns false.
		if ("".equals(lastAppVersion)) {
			setFirstFlag(ctx, currentAppVersion);
		} else if (!currentAppVersion.equals(lastAppVersion)) {
			setFirstFlag(ctx, currentAppVersion);
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 客户端发送通知
	 * */
	public static void sendNotification(Context ctx,MsgModel msm) {
		Bundle data = new Bundle();
		data.putString("OT", Ipush.EVENT_ORDER_TYPE_NOTIFICATION);
		data.putSerializable("NM", msm);
		
		// The broadcast always goes out to the app named in the message; the system notification
		// below appears only when the notification switch is on.
		Intent i = new Intent(Ipush.ACTION_NOTIFICATION_RECEIVED);
		i.addCategory(msm.getAppId());
		i.setPackage(msm.getAppId());
		i.putExtra(Ipush.NOTIFICATION_INFO_MSGID, msm.getMsgId() + "");
		i.putExtra(Ipush.NOTIFICATION_INFO_APPID, msm.getAppId());
		i.putExtra(Ipush.NOTIFICATION_INFO_CONTENT, msm.getJsonStr());
		ctx.sendBroadcast(i);
		
		if (getNotificationFlag(ctx)) {
			Intent intent = new Intent(ctx, EventService.class);
			intent.putExtras(data);
			// FLAG_ONE_SHOT lets the PendingIntent fire once. A new request code on each call
			// stops notifications from sharing one PendingIntent and its extras.
			PendingIntent pi = PendingIntent.getService(ctx, idGenerator.addAndGet(1), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
			AndroidHelper.sendNotification(ctx, idGenerator.addAndGet(1), msm.getTitle(), msm.getContent(), pi);
		}
	}

}
