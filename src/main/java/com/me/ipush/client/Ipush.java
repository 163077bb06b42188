/*
 * Static entry point for apps. It saves settings and tags through PushHelper, starts and stops
 * PushService with intents, and keeps a running or stopped state in shared preferences that
 * survives restarts. init starts the service unless that saved state is stopped, so a stopService
 * call holds until resumeService. Tags are saved first and, if the service is running, also handed
 * to it through a short-lived binding. Every public method catches Throwable and logs it, so a
 * failure does nothing or returns null.
 */
package com.me.ipush.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.me.ipush.client.service.EventService;
import com.me.ipush.client.service.PushService;
import com.me.ipush.client.util.AndroidHelper;
import com.me.ipush.client.util.PushHelper;

import java.util.HashSet;
import java.util.Set;

public class Ipush {

    public static final String NOTIFICATION_INFO_CONTENT  = "Msg";
    public static final String NOTIFICATION_INFO_MSGID    = "MsgId";
    public static final String NOTIFICATION_INFO_APPID    = "AppId";
    public static final String ACTION_NOTIFICATION_OPENED = "com.me.ipush.intent.NOTIFICATION_OPENED";

    public static final String ACTION_NOTIFICATION_RECEIVED = "com.me.ipush.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED      = "com.me.ipush.intent.ACTION_MESSAGE_RECEIVED";

    public static final String TYPE_NOTIFICATION            = "1";
    public static final String TYPE_MESSAGE                 = "2";
    public static final String TYPE_CONFIGURE               = "3";

    public static final String                                IPUSH_SDK_VERSION                 = "0.5.3";
    public static final String                                PUSH_SERVICE                      = "com.me.ipush.client.PUSH_SERVICE";
    public static final String                                EVENT_SERVICE                     = "com.me.ipush.client.EVENT_SERVICE";
    public static final String                                EVENT_ORDER_TYPE_ALARM            = "com.me.ipush.client.EVENT_ORDER_TYPE_ALARM";
    public static final String                                EVENT_ORDER_TYPE_NOTIFICATION     = "com.me.ipush.client.EVENT_ORDER_TYPE_NOTIFICATION";
    public static final String                                SERVICE_ORDER_TYPE_START          = "com.me.ipush.client.SERVICE_ORDER_TYPE_START";
    public static final String                                SERVICE_ORDER_TYPE_RESTART        = "com.me.ipush.client.SERVICE_ORDER_TYPE_RESTART";

    public static final String                                PERMISSION_PUSH_MESSAGE           = "com.me.ipush.permission.PUSH_MESSAGE";
    public static final String                                RECEIVER_PUSH                     = "com.me.ipush.client.RECEIVER_PUSH";

    public static final String                                PUSHSERVICE_STATE_RUNNING         = "PUSHSERVICE_STATE_RUNNING";
    public static final String                                PUSHSERVICE_STATE_STOPPED         = "PUSHSERVICE_STATE_STOPPED";

    /** DEBUG模式 */
    public static void initDebug(Context context) {
        // Debug init with a heartbeat time of 2 and notifications shown.
        init(context, 2, true, true);
    }

    /** DEBUG模式 */
    public static void initDebug(Context context, int heartBeatTime, boolean notification) {
        // Same as the public init with the given values, but with debug mode on.
        init(context, heartBeatTime, notification, true);
    }

    /**
     * 初始化iPush服务 默认 心跳周期:2； 是否展示通知栏消息:true； 是否是测试模式:false
     * 
     * @param context
     *            上下文Context
     */
    public static void init(Context context) {
        init(context, 2, true);
    }

    /**
     * 初始化iPush服务
     * 
     * @param context
     *            上下文Context
     * @param heartTime
     *            心跳频率
     * @param notification
     *            是否在通知栏展示消息
     */
    public static void init(Context context, int heartTime, boolean notification) {
        init(context, heartTime, notification, false);
    }

    /**
     * 初始化iPush服务
     */
    private static void init(Context context, int heartTime, boolean notification,
                boolean needTest) {
        // Settings are written before the state check, so they are stored even when the service
        // stays stopped. A missing state counts as init, so a first run starts the service; only a
        // saved stopped state prevents it.
        try {
            PushHelper.setDebugMode(context, needTest);
            PushHelper.setNotificationFlag(context, notification);
            PushHelper.setHeartBeatTime(context, heartTime);

            PushService.State status = PushHelper.getServiceStateFromSP(context);
            if (status == null) {
                status = PushService.State.init;
            }

            if (!PushService.State.stopped.equals(status)) {
                startService(context);
            }
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
    }

    /**
     * The running state is saved before the start request, so a later init starts the service
     * again, and getState reports running even if this start throws. The "OT" extra carries the
     * start order.
     */
    protected static void startService(Context context) {

        try {
            PushHelper.setServiceStateToSP(context, PushService.State.running);

            Intent service = new Intent(context, PushService.class);
            service.putExtra("OT", SERVICE_ORDER_TYPE_START);
            context.startService(service);
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
    }

    /** 停止iPush服务 */
    public static void stopService(Context context) {
        // Saves the stopped state first so init will not restart the service. Stopping and alarm
        // cancelling sit in separate try blocks, so the alarm is still cancelled if stopping
        // fails.
        try {
            PushHelper.setServiceStateToSP(context, PushService.State.stopped);

            Intent service = new Intent(context, PushService.class);
            context.stopService(service);
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }

        try {
            Intent event = new Intent(context, EventService.class);
            event.putExtra("OT", EVENT_ORDER_TYPE_ALARM);
            // AlarmManager.cancel matches a PendingIntent by request code and intent component,
            // not by extras. This therefore reaches any alarm set with an EventService
            // PendingIntent and request code 0.
            PendingIntent pe = PendingIntent.getService(context, 0, event, PendingIntent.FLAG_IMMUTABLE);

            // 取消之前的定时功能
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pe);
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
    }

    /** 继续iPush服务 */
    public static void resumeService(Context context) {
        // Same as startService, so it replaces a saved stopped state with running.
        startService(context);
    }

    /** @return 获得iPush服务运行状态。 PUSHSERVICE_STATE_RUNNING或者PUSHSERVICE_STATE_STOPPED */
    public static String getState(Context context) {
        // Only a saved stopped state maps to STOPPED, and no saved state counts as running. Null
        // is returned only when reading the state throws.
        String r = null;
        try {
            PushService.State status = PushHelper.getServiceStateFromSP(context);
            r = PushService.State.stopped.equals(status) ? PUSHSERVICE_STATE_STOPPED
                        : PUSHSERVICE_STATE_RUNNING;
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
        return r;
    }

    /**
     * 为设备添加标签
     * 
     * @param context
     *            上下文Context
     * @param tags
     *            需要添加的标签集合
     */
    public static void addTags(Context context, final String... tags) {
        // Merges the given tags into the saved set and saves the whole result through setTags. The
        // set drops duplicates, so {a, b} plus b, c gives a, b, c. Null or empty input returns
        // with nothing changed.
        try {
            Set<String> nTags = PushHelper.getTags(context);
            if (tags == null || tags.length <= 0) {
                return;
            }

            if (nTags == null) {
                nTags = new HashSet<String>();
            }

            for (String t : tags) {
                nTags.add(t);
            }

            setTags(context, nTags.toArray(new String[nTags.size()]));
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
    }

    /**
     * 设置设备的标签。注意会覆盖以前的设置。
     * 
     * @param context
     *            上下文Context
     * @param tags
     *            需要设置的标签集合
     */
    public static void setTags(final Context context, final String... tags) {
        // Saves the tags first, then binds to the service to pass them on, but only if it is
        // running; when it is not, only the saved copy changes.
        try {
            PushHelper.setTags(context, tags);

            Intent service = new Intent(context, PushService.class);

            boolean isRunning = AndroidHelper.checkService(context);
            if (isRunning) {
                ServiceConnection conn = new ServiceConnection() {

                    @Override
                    public void onServiceDisconnected(ComponentName name) {

                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        try {
                            String serviceName = service.getClass().getName();
                            // The binder is cast only when its class is the service's own binder,
                            // as it is when the service runs in this process; any other binder is
                            // logged and skipped.
                            if (serviceName.equals("com.me.ipush.client.service.PushService$PushBinder")) {
                                PushService.PushBinder binder = (PushService.PushBinder) service;
                                binder.setTags(tags);
                            } else {
                                Log.w("iPush", "ibinder-ClassName : " + serviceName);
                            }
                            // Unbinding right after the hand-off keeps the binding alive only for
                            // this one call.
                            context.unbindService(this);
                        } catch (Exception e) {
                            Log.w("iPush", "setTags : " + e.getMessage());
                        }

                    }
                };
                // bindService is asynchronous, so the tags reach the service later, in
                // onServiceConnected, after this method has returned.
                context.bindService(service, conn, Context.BIND_IMPORTANT);
            }
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
    }

    /**
     * 为设备移除标签
     * 
     * @param context
     *            上下文Context
     * @param tags
     *            需要移除的标签集合
     */
    public static void removeTags(Context context, final String... tags) {
        try {
            // Removes the given tags from the saved set and saves what remains, so {a, b} minus b
            // saves a. If nothing is saved, the result is an empty set, which setTags saves as an
            // empty tag list. Null or empty input changes nothing.
            Set<String> nTags = PushHelper.getTags(context);
            if (tags == null || tags.length <= 0) {
                return;
            }
            
            if (nTags == null) {
                nTags = new HashSet<String>();
            }
            
            for (String t : tags) {
                nTags.remove(t);
            }
            
            setTags(context, nTags.toArray(new String[nTags.size()]));
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
    }

    /**
     * 获得当前设备所有标签
     * 
     * @param context
     *            上下文Context
     * @return 当前设备的标签集合
     */
    public static String[] getTags(Context context) {
        String[] r = null;
        try {
            Set<String> tags = PushHelper.getTags(context);
            // A null saved set throws here; it is caught, so the method returns null.
            r = tags.toArray(new String[tags.size()]);
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
        return r;
    }

    /**
     * @param context
     *            上下文Context
     * @return 当前设备的唯一标识符
     */
    public static String getDeviceId(Context context) {
        String r = null;
        try {
            // Returns null if the lookup throws.
            r = AndroidHelper.getDeviceID(context);
        } catch (Throwable e) {
            Log.e("iPush", "ErrMsg : " + e.getMessage());
        }
        return r;
    }
}
