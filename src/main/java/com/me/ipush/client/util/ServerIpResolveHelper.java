/*
 * Picks a push server address at random from the addresses a host name resolves to, and caches the
 * resolved list in the shared preferences for up to a day. getRandomIp asks getIpList for the
 * list. getIpList resolves again through resolvAndCacheIpList when the saved timestamp is missing,
 * unreadable or older than a day. When nothing is cached, a fixed backup list is used. The cache
 * is two preference keys: the comma-separated addresses and the text time of the last lookup.
 */
package com.me.ipush.client.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//获取服务器ip
@SuppressLint("SimpleDateFormat")
public final class ServerIpResolveHelper {

	private static final long SECONDS_IN_A_DAY = 86400;

	private static final String TAG = "ServerIpResolveHelper";

	private static final String BACK_UP_IP_LIST = "203.0.113.201,203.0.113.202,203.0.113.203,203.0.113.204,203.0.113.205";
	
	/**
	 * Timestamps are stored as text in this format, and both parse and format depend on it;
	 * changing it makes saved times unreadable and forces one new lookup.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private static final String CACHED_IP = "cachedIp2";
	
	private static final String LAST_RESOLVE = "lastResolve2";
	
	// 获得ip
	private static String nslookup(String host) throws UnknownHostException {
		StringBuffer resultStr = new StringBuffer();
		// getAllByName throws UnknownHostException when the name cannot be resolved. The loop
		// joins the addresses with commas and then drops the last comma, so two addresses give
		// "a,b".
		InetAddress addrs[] = InetAddress.getAllByName(host);
		if (addrs != null && addrs.length > 0) {
			for (int i = 0; i < addrs.length; i++) {
				resultStr.append(addrs[i].getHostAddress());
				resultStr.append(",");
			}
			resultStr.deleteCharAt(resultStr.length() - 1);
		}
		return resultStr.toString();
	}
	
	/**
	 * 随机获得一个ip
	 * */
	public static String getRandomIp(Context ctx,String RUN_DOMAIN){
		String ipList = ServerIpResolveHelper.getIpList(ctx,RUN_DOMAIN);
		// A missing or empty cache, for example when every lookup so far has failed, falls back to
		// the built-in backup list.
		if(ipList==null || ipList.length()==0){
			ipList = BACK_UP_IP_LIST;
		}
		String[] ips = ipList.split(",");
		if(ips!=null && ips.length>0){
			// Math.random is below 1, so the index runs from 0 to length - 1; with 5 entries, 0.73
			// gives 3.65 and index 3.
			int index = (int) (Math.random()*ips.length);
			return ips[index];
		}
		return null;
	}
	
	/**
	 * 随机获得一个ip
	 * */
	public static String getRandomIp(String[] ips) {		
		int index = (int) (Math.random()*ips.length);
		return ips[index];
	}
	
	/**
	 * 应用缓存ip
	 * 域名解析最小频率为1天
	 * */
	private static String getIpList(Context ctx,String RUN_DOMAIN) {
		SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
		String lastResolve = preferences.getString(LAST_RESOLVE, null);
		Date currentTime = new Date();
		if (lastResolve != null) {
			try {
				Date lastResoveTime = sdf.parse(lastResolve);
				// The age is in seconds. A lookup 25 hours ago gives 90000, which is above 86400,
				// so a new lookup runs. A cache under a day old is returned without any network
				// call.
				long range = (currentTime.getTime() - lastResoveTime.getTime()) / 1000;
				if (range > SECONDS_IN_A_DAY) {
					Log.d(TAG, "Cached ip expired, resolve");
					resolvAndCacheIpList(preferences, currentTime,RUN_DOMAIN);
				}
			} catch (ParseException e) {
				
				// An unreadable timestamp triggers a new lookup, which rewrites it.
				Log.e(TAG, "ParseException." + e.getMessage());
				resolvAndCacheIpList(preferences, currentTime,RUN_DOMAIN);
			}
		} else {
			Log.d(TAG, "Resolve for the 1st time");
			resolvAndCacheIpList(preferences, currentTime,RUN_DOMAIN);
		}
		// The cached list is returned even when the refresh above failed, so an older list stays
		// in use.
		return preferences.getString(CACHED_IP, null);
	}

	/**
	 * 域名解析并应用缓存
	 * */
	private static void resolvAndCacheIpList(SharedPreferences preferences,Date currentTime,String RUN_DOMAIN) {	
		SharedPreferences.Editor editor = preferences.edit();	
		// The timestamp is only staged here. commit runs only after a successful lookup, so a
		// failed lookup saves nothing and the next call tries again.
		editor.putString(LAST_RESOLVE, sdf.format(currentTime));	
		try {
			String ips = ServerIpResolveHelper.nslookup(RUN_DOMAIN);
			if (ips != null) {	
				editor.putString(CACHED_IP, ips);
			}
			editor.commit();
		} catch (UnknownHostException e) {
			Log.e(TAG, "UnknownHost(nslookup)." + e.getMessage());
		}
	}

}
