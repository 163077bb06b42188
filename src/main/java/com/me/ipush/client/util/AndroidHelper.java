/*
 * Static helpers that read device, app and network facts from Android system services and post
 * system notifications. getDeviceID returns the telephony device id when it looks usable and
 * otherwise a generated id kept in the private "com.me.ipush" preferences, so later calls return
 * the same fallback id. sendNotification builds and posts notifications, and on Android 8 and
 * later it first creates the notification channel they need.
 */
package com.me.ipush.client.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

//android 相关的辅助信息(手机信息)
public class AndroidHelper {
	private static final String TAG = "AndroidHelper";
	
    /**
     * Fixed device id values that getDeviceID refuses and replaces with the stored or generated
     * id.
     */
    private static Set<String> blackList = null;
    
    static{
    	blackList = new HashSet<String>();
    	blackList.add("0");
        blackList.add("111111111111111");
        blackList.add("004999010640000");
        blackList.add("353867052181927");
        blackList.add("352751019523267");
        blackList.add("358673013795895");
        blackList.add("353163056681595");
        blackList.add("352273017386340");
        blackList.add("353627055437761");
        blackList.add("351869058577423");
        blackList.add("12345678");
    }
	
	/**
	 * 获得手机IMEI号
	 * */
	public static String getDeviceID(Context ctx){  
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        try {
        	// Without the phone permission, getDeviceId throws SecurityException, which is handled
        	// the same as a missing id.
        	deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
        	deviceId = null;
        }
        if(deviceId==null || deviceId.equals("")){
        	SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
        	deviceId = preferences.getString("PUSH_DEVICE_ID", "");
	        if("".equals(deviceId)){  
	            // Generated once and then stored. A UUID starting "1b4e28ba-2fa1-..." gives
	            // "IP-1b4e28ba-2fa": the first 12 UUID characters, so 15 characters in all.
	            deviceId = "IP-"+UUID.randomUUID().toString().substring(0, 12);  
	            SharedPreferences.Editor editor = preferences.edit();  
	            editor.putString("PUSH_DEVICE_ID", deviceId);  
	            editor.commit();   
	        }
        }else if (deviceId.matches("^(.)\\1*$") || deviceId.length() < 8 || blackList.contains(deviceId)
                || deviceId.contains("123456789")) {
        	SharedPreferences preferences = ctx.getSharedPreferences("com.me.ipush", Context.MODE_PRIVATE);
        	deviceId = preferences.getString("PUSH_DEVICE_ID", "");
	        if("".equals(deviceId)){  
	            deviceId = "IP-"+UUID.randomUUID().toString().substring(0, 12);  
	            SharedPreferences.Editor editor = preferences.edit();  
	            editor.putString("PUSH_DEVICE_ID", deviceId);  
	            editor.commit();   
	        }
        }
        return deviceId;  
    }  
	
	/**
	 * 系统版本(int)
	 * */
	public static int getSystemVersion(Context ctx) {
		return android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * Android 操作系统版本信息
	 * */
	public static String getSystemVersionInfo(Context ctx) {
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * 手机型号
	 * */
	public static String getModel(Context ctx) {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取手机厂商
	 * */
	public static String getBrand(Context ctx){
		return android.os.Build.BRAND; 
	}
	
	/**
	 * 获取应用ID
	 * */
	public static String getCurrentAppID(Context ctx) {
		return ctx.getPackageName();
	}

	/**
	 * 获取应用当前版本
	 * */
	public static String getCurrentVersion(Context c) {
		PackageManager manager = c.getPackageManager();    
        PackageInfo info;
        // Stays empty when the package lookup fails; PushHelper.checkFirstRun compares this string
        // with the version it saved.
        String result = "";
        try {    
            info = manager.getPackageInfo(c.getPackageName(), 0);   
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        	
        }
        return result;
	}

	/**
	 * 判断推送服务是否启动
	 * */
	public static boolean checkService(Context ctx) {
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		boolean isStart = false;
		// Integer.MAX_VALUE puts no cap on the list. A match needs both the PushService class name
		// and this app's package, so a copy of the service in another app does not count.
		for ( ActivityManager.RunningServiceInfo rsi : am.getRunningServices(Integer.MAX_VALUE) ) {
            if ( "com.me.ipush.client.service.PushService".equals( rsi.service.getClassName() ) && ctx.getPackageName().equals( rsi.service.getPackageName() ) ) {
            	isStart = true;
            	break;
            }
        }
		Log.d(TAG, "checkService result : " + isStart);
		return isStart;
	}
	
	/**
	 * 判断网络连接
	 * */
	public static boolean isConnected(Context ctx) {
		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		// Null means there is no active network; isAvailable also filters out a network that
		// exists but cannot be used.
		return (networkInfo != null && networkInfo.isAvailable());
	}
	
	/**
	 * 当前网络类型(wifi/mobile)，无可用网络返回-1
	 * */
	public static int getActiveNetworkType(Context ctx) {
		ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			// The result is a ConnectivityManager TYPE_ constant such as TYPE_WIFI or TYPE_MOBILE;
			// -1 is not one of them.
			return networkInfo.getType();
		}
		return -1;
	}
	
	/**
	 * send a notification.
	 * */
	@SuppressWarnings("deprecation")
	public static void sendNotification(Context ctx, int id, String title,String message, PendingIntent intent) {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(ctx);
		// From Android 8 a notification without a channel is dropped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists adds no second channel, so this can run
			// on every notification.
			nm.createNotificationChannel(new NotificationChannel("ipush", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(ctx, "ipush");
		}
		Notification notification = builder.setSmallIcon(ctx.getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(message)
				.setContentIntent(intent).build();
		// These are set after build, so they replace the builder's defaults and flags: sound,
		// vibration and lights on, and the notification is removed when tapped.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The package name is the tag, so a notification is only replaced by a later one from the
		// same app with the same id.
		nm.notify(AndroidHelper.getCurrentAppID(ctx), id, notification);
	}
	
}
