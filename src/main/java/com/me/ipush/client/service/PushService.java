/*
 * Runs the push client as a started Android service. onStartCommand checks the service state saved
 * in SharedPreferences, arms a repeating alarm that fires EventService, and starts a ProcessThread
 * that carries the network traffic. Incoming PushMessage objects come back through processMessage,
 * which turns them into broadcasts or notifications for the app that owns them. PushBinder gives
 * bound clients heartbeat, tag and feedback calls that all act on the current processThread. The
 * start, restart, destroy and heartbeat paths each replace or clear that shared field, and the
 * in-memory state decides whether a new thread is needed.
 */
package com.me.ipush.client.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.me.ipush.client.Ipush;
import com.me.ipush.client.model.MsgModel;
import com.me.ipush.client.util.PushHelper;
import com.me.ipush.protocol.packet.PushMessage;

//推送消息服务，使用startService
public class PushService extends Service {

	private static final String TAG = "PushService";

	protected static final int[] PORTS = { 80,8888};
	protected static final String RUN_IPS = "203.0.113.10";
	protected static final String RUN_DOMAIN = "server-a.example";
	protected static final String DEBUG_IP = "203.0.113.10";
	/** The system property that points the client at a push server, as "host:port". */
	public static final String SERVER_SETTING = "ipush.server";

	/**
	 * The binder is given the service itself as its Context, so its heartbeat flag reads and
	 * writes use the same preferences file as PushHelper's other calls.
	 */
	private PushBinder binder = new PushBinder(this);

	/**
	 * Null whenever no connection thread exists; each path that drops a thread calls
	 * destoryDataClient on it first and then clears this field.
	 */
	protected ProcessThread processThread;

	/**
	 * Held only in memory: init on each onCreate, running once runProcess starts a thread, paused
	 * after onDestroy or a failed heartbeat. The state read from preferences in onStartCommand is
	 * a separate value.
	 */
	protected State state;
	

	/*
	 * called when the service was created.
	 * 
	 * @see android.app.Service#onCreate()
	 */
	public void onCreate() {
		super.onCreate();

		this.state = State.init;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			super.onStartCommand(intent, flags, startId);

			// The saved state outranks the start command; a missing or unknown saved value comes
			// back as null from State.getInstance and is treated as init.
			State ss = PushHelper.getServiceStateFromSP(this);
			if (ss == null) {
				ss = State.init;
			}

			// A saved stopped state ends the service and asks the system not to recreate it after
			// it is killed.
			if (ss.equals(State.stopped)) {
				stopSelf();
				return START_NOT_STICKY;
			}

			// A null intent means the system recreated the sticky service, so the order type stays
			// a plain start. An intent without the OT extra yields null, which only re-arms the
			// alarm in startOrResumeService.
			String orderType = Ipush.SERVICE_ORDER_TYPE_START;

			if (intent != null) {
				orderType = intent.getStringExtra("OT");
				Log.d(TAG, "PushService onStartCommand : " + orderType);
			} else {
				Log.d(TAG, "onStartCommand intent is null. restarting...");
			}

			// A running service ignores repeated start commands; only a restart order forces the
			// thread to be rebuilt.
			if (!state.equals(State.running) || Ipush.SERVICE_ORDER_TYPE_RESTART.equals(orderType)) {
				startOrResumeService(orderType);
			}

		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
		// START_STICKY asks the system to recreate the service after it is killed, with a null
		// intent, even when this method caught an exception.
		return START_STICKY;
	}

	/**
	 * 第一次启动，或重新启动service
	 * */
	public void startOrResumeService(String orderType) {
		try {
			Intent intent = new Intent(this, EventService.class);
			intent.putExtra("OT", Ipush.EVENT_ORDER_TYPE_ALARM);
			// Request code 0 and an identical intent yield the same PendingIntent each time, so
			// setRepeating replaces the earlier alarm instead of adding another one.
			PendingIntent pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The first alarm fires 5 s from now, then once per heartbeat interval; with the
			// default of 2 the period is 2 * 1000 * 60 = 120000 ms. RTC alarms do not wake a
			// sleeping device.
			long startTime = System.currentTimeMillis() + 5000;
			alarmManager.setRepeating(AlarmManager.RTC, startTime, PushHelper.getHeartBeatTime(this) * 1000 * 60L, pi);
		} catch (Throwable t) {
			Log.e(TAG, "ErrMsg : " + t.getMessage());
		}

		// A start order creates a thread without checking for an existing one, so it relies on
		// callers sending it only when state is not running; a restart destroys the old connection
		// first.
		if (Ipush.SERVICE_ORDER_TYPE_START.equals(orderType)) {
			runProcess();
		} else if (Ipush.SERVICE_ORDER_TYPE_RESTART.equals(orderType)) {
			if (this.processThread != null) {
				this.processThread.destoryDataClient();
				this.processThread = null;
			}
			runProcess();
		} 
	}

	/**
	 * 启动处理线程，开始收发数据
	 * */
	private void runProcess() {
		// State is set before the thread starts, so a heartbeat arriving meanwhile takes the
		// running branch instead of starting a second thread.
		this.state = State.running;
		this.processThread = new ProcessThread(this);
		this.processThread.start();
	}

	public void onDestroy() {
		try {
			super.onDestroy();	
			// Marking paused makes a later start command or heartbeat build a new thread.
			this.state = State.paused;
			if (this.processThread != null) {
				this.processThread.destoryDataClient();
				this.processThread = null;
			}
			Log.d(TAG, "PushService onDestroy");
		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
	}

	public IBinder onBind(Intent arg0) {
		return binder;
	}

	public boolean onUnbind(Intent intent) {
		// Returning true asks the system to call onRebind when clients bind again.
		return true;
	}

	public void sendMessage(MsgModel msgModel) {
		try {
			Log.d(TAG, "Receive a message.");
			Intent i = new Intent(Ipush.ACTION_MESSAGE_RECEIVED);
			// The app id is both category and target package, so only that app receives the
			// broadcast.
			i.addCategory(msgModel.getAppId());
			i.setPackage(msgModel.getAppId());
			i.putExtra("MsgId", msgModel.getMsgId() + "");
			i.putExtra("AppId", msgModel.getAppId());
			i.putExtra("Msg", msgModel.getJsonStr());
			sendBroadcast(i);
		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
	}

	public void sendConfigMessage(MsgModel msgModel) {
		// Configuration messages are only logged; nothing is stored or forwarded.
		Log.i(TAG, "Receive a configure.");
	}

	/**
	 * 将message转换为User Defined message_type
	 * 通知(0x1)  
	 * 消息(0x2) 
	 * 配置(0x3) 
	 * */
	public void processMessage(PushMessage push) {
		try {
			// Types other than the three below are dropped silently, and any failure while
			// converting is only logged.
			MsgModel mm = new MsgModel(push);
			if (Ipush.TYPE_NOTIFICATION.equals(mm.getType())) {
				PushHelper.sendNotification(this, mm);
			} else if (Ipush.TYPE_MESSAGE.equals(mm.getType())) {
				sendMessage(mm);
			} else if (Ipush.TYPE_CONFIGURE.equals(mm.getType())) {
				sendConfigMessage(mm);
			}
		} catch (Throwable t) {
			Log.w(TAG, "ErrMsg : " + t.getMessage());
		}
	}

	/**
	 * 客户端相关操作
	 * */
	public class PushBinder extends Binder {

		private Context ctx=null;
		
		public PushBinder(Context ctx) {
			this.ctx = ctx;
		}

		/**
		 * 发送心跳
		 * */
		public void sendHeartBeat() {
			try {
				// From init or paused, a heartbeat acts as a start command, so the alarm revives a
				// connection that was closed or never opened.
				if (PushService.this.state.equals(State.init) || PushService.this.state.equals(State.paused)) {
					Log.d(TAG, "PushService restarting ... ");
					PushService.this.startOrResumeService(Ipush.SERVICE_ORDER_TYPE_START);
				} else if (PushService.this.state.equals(State.running)) {
					Log.d(TAG, "Send a heartBeat To Server");
					//心跳检测是否正常
					if(PushHelper.getHeartBeatFlag(ctx)==1){
						PushService.this.processThread.destoryDataClient();
						PushService.this.state = State.paused;
						PushService.this.processThread = null;
						PushService.this.startOrResumeService(Ipush.SERVICE_ORDER_TYPE_START);
						PushHelper.setHeartBeatFlag(ctx, 0);
					}else if (PushService.this.processThread != null) {//发送心跳
						PushService.this.processThread.tick();
						PushHelper.setHeartBeatFlag(ctx, 1);
					}
				}
			} catch (Throwable t) {
				Log.w(TAG, "ErrMsg : " + t.getMessage());
				// Any failure during a heartbeat drops the connection and marks the service
				// paused, so the next heartbeat starts over.
				if (PushService.this.processThread != null) {
					PushService.this.processThread.destoryDataClient();
					PushService.this.state = State.paused;
					PushService.this.processThread = null;
				}
			}
		}



		/**
		 * 设置消息标签
		 * */
		public void setTags(final String... tags) {
			Thread t = new Thread() {
				public void run() {
					try {
						Log.d(TAG, "add tags : " + tags);
						if (tags != null && tags.length > 0) {
							// Tags are wrapped in and separated by commas, e.g. ("a", "b") gives
							// ",a,b,". A null or empty list sends nothing.
							String ts = ",";
							for (String tag : tags) {
								ts = ts + tag + ",";
							}
							// processThread is read when the worker runs, not when setTags was
							// called, so tags set while no connection exists are dropped.
							if (processThread != null) {
								processThread.register(ts,null);
							}
						}
					} catch (Throwable t) {
						Log.w(TAG, "ErrMsg : " + t.getMessage());
					}

				};
			};
			t.start();
			
		}

		/**
		 * 消息反馈：点击消息反馈
		 * */
		public void feedback(final String appId, final long msgId, final String fb, final int msgStatus) {
			Thread t = new Thread() {
				public void run() {
					try {
						// Feedback also runs on its own thread and is skipped when no connection
						// thread exists at that moment.
						if (processThread != null) {
							processThread.feedback(appId, msgId, fb, msgStatus);
						}
					} catch (Throwable t) {
						Log.w(TAG, "ErrMsg : " + t.getMessage());
					}
				};
			};
			t.start();
		}
	}

	//客户端的状态,初始化,运行,停止,暂停
	public enum State {
		
		/**
		 * The int values are what setServiceStateToSP stores and getInstance reads back, so
		 * changing them misreads states that are already saved.
		 */
		init(0), running(1), stopped(2), paused(3);
	    private int value = 0;  
	    private State(int value) {
	        this.value = value;
	    }
	    public int intValue() {  
	        return value;  
	    }  
	    /**
	     * Returns null for any value outside 0 to 3, including the -1 default used when nothing is
	     * stored.
	     */
	    public static State getInstance(int value) {  
	        State state = null;  
	        switch (value) {  
	        case 0:
	        	state = init;  
	            break;  
	        case 1:  
	        	state = running;
	            break;  
	        case 2:
	        	state = stopped;  
	            break;  
	        case 3:  
	        	state = paused;
	            break;  
	        }  
	        return state;  
	    } 
	}
}
