/*
 * Worker thread that owns PushService's link to the push server. run picks a host and port list,
 * builds a DataClient with this thread as its first argument, connects and reads. handleEvent
 * registers the device with its saved tags after a connect, de-duplicates, acknowledges and hands
 * on push messages, and tears down on a broken pipe. Any Throwable in these methods, or in tick,
 * register or feedback, calls destory.
 */
package com.me.ipush.client.service;

import android.util.Log;

import com.me.ipush.client.DataClient;
import com.me.ipush.client.event.DataReadEvent;
import com.me.ipush.client.event.IEvent;
import com.me.ipush.client.event.IEventListener;
import com.me.ipush.client.util.AndroidHelper;
import com.me.ipush.client.util.PushHelper;
import com.me.ipush.client.util.ServerIpResolveHelper;
import com.me.ipush.protocol.packet.AppInfo;
import com.me.ipush.protocol.packet.FeedbackPacket;
import com.me.ipush.protocol.packet.PushMessage;
import com.me.ipush.protocol.packet.RegisterPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ProcessThread extends Thread implements IEventListener {

	private static final String TAG = "PushService";
	
	/**
	 * Null until run creates it and again after destoryDataClient; each user checks for null
	 * first.
	 */
	private DataClient dataClient;
	
	private PushService service;
	
	public ProcessThread(PushService service){
		this.service = service;
	}
	
	/**
	 * 心跳处理.
	 */
	public void tick(){
		// A failing heartbeat is treated like a dead connection and tears everything down through
		// destory.
		try{
			if(dataClient!=null){
				dataClient.tick();
			}
			else{
				Log.w(TAG, "dataClient is null in heartbeat.");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : "+e.getMessage());
			destory();
		}
	}
	
	public void run() {
		try{
			String host = "";
			int[] ports = PushService.PORTS;
			// The setting ipush.server ("host:port") points the client at another push server.
			String server = System.getProperty(PushService.SERVER_SETTING);
			// The value needs a colon: text before the last one is the host and the rest one port,
			// so "h:9000" gives host "h" and ports {9000}; without a colon substring throws and
			// run ends in destory.
			if(server!=null){
				host = server.substring(0, server.lastIndexOf(':'));
				ports = new int[]{Integer.parseInt(server.substring(server.lastIndexOf(':')+1))};
			}
			else if(PushHelper.isDebugMode(service)){
				host = "203.0.113.10";
			}
			else if("push-server.example"!=null && !"".equals("push-server.example")){
				host = ServerIpResolveHelper.getRandomIp(service,"push-server.example");
			}
			else{
				String[] hosts = "203.0.113.10".split(",");
				host = ServerIpResolveHelper.getRandomIp(hosts);
			}
			
			dataClient = new DataClient(this,host,ports);
			dataClient.connect();
			if(dataClient!=null){
				dataClient.read();
			}
			else{
				Log.w(TAG, "dataclient is null....");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : "+e.getMessage());
			destory();
		}
	}
	
	/**
	 * 注册.
	 */
	public void register(String tags,String cust_obj){
		try{
			RegisterPacket packet = new RegisterPacket();
			packet.setDeviceId(AndroidHelper.getDeviceID(service));
			packet.setSystemVersion(AndroidHelper.getSystemVersionInfo(service));
			JSONObject jso = null;
			// A null cust_obj starts an empty object; a non-null one must be valid JSON or
			// register ends in destory. Device details and the client version then overwrite any
			// same-named keys.
			if(cust_obj==null){
				jso = new JSONObject();
			}
			else{
				jso = new JSONObject(cust_obj);
			}
			jso.put("brand",AndroidHelper.getBrand(service));
			jso.put("model",AndroidHelper.getModel(service));
			jso.put("net", AndroidHelper.getActiveNetworkType(service));
			jso.put("ver", "0.5.3");
			
			if(PushHelper.checkFirstRun(service)){
				Log.d(TAG, "first run.");
				jso.put("FirstRun", "1");
			}
			
			cust_obj = jso.toString();
			
			//版本信息采集
			List<AppInfo> appInfos = new ArrayList<AppInfo>();
			AppInfo appInfo = new AppInfo();
			appInfo.setAppId(AndroidHelper.getCurrentAppID(service));
			appInfo.setVersion(AndroidHelper.getCurrentVersion(service));
			appInfo.setCurrent(true);
			appInfos.add(appInfo);
			
			packet.setAppInfos(appInfos);
			if(tags!=null)
				packet.setTags(tags);
			if(cust_obj!=null)
				packet.setCustomJson(cust_obj);
			// Op type 1 marks a register packet; feedback uses 2.
			packet.setOpType((byte)1);
			if(dataClient!=null){
				Log.d(TAG, "Send a report to server.");
				dataClient.writePacket(packet);
			}
			else{
				Log.w(TAG, "dataClient is null.(Send report)");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : "+e.getMessage());
			destory();
		}
	}
	
	/**
	 * 反馈消息给服务器.
	 */
	public void feedback(String appId,long msgId,String feedback, int msgType){
		try{
			FeedbackPacket  feedbackPacket = new FeedbackPacket();
			feedbackPacket.setAppId(appId);
			feedbackPacket.setMsgId(msgId);
			feedbackPacket.setMsgType((byte)msgType);
			
			feedbackPacket.setOpType((byte)2);
			String jsonStr = "";
			// Null or empty feedback sends an empty string instead of a JSON object.
			if(feedback!=null && !"".equals(feedback)){
				JSONObject jso = new JSONObject();
				jso.put("feedback", feedback);
				jsonStr = jso.toString();
			}
			
			feedbackPacket.setJsonStr(jsonStr);
			if(dataClient!=null){
				Log.d(TAG, "Send a feedback to server.");
				dataClient.writePacket(feedbackPacket);
			}
			else{
				Log.w(TAG, "dataClient is null.(Send feedback)");
			}
		}
		catch(Throwable e){
			Log.w(TAG, "ErrMsg : "+e.getMessage());
			destory();
		}
	}
	
	@Override
	public void handleEvent(IEvent evt) {
		try{
			if(evt.getEventType()==IEvent.READ_EVENT){
				DataReadEvent wrapper = (DataReadEvent)evt;
				if(wrapper.getData() instanceof PushMessage){
					PushMessage pm = (PushMessage)(wrapper.getData());
					
					PushService.State state = PushHelper.getServiceStateFromSP(service);
					// A stopped state found while messages still arrive shuts the connection and
					// the service down instead of delivering.
					if(state!=null && state.equals(PushService.State.stopped) && service!=null){
						// destory() clears the field, so keep the reference to stop it
						PushService current = service;
						destory();
						current.stopSelf();
						
						return;
					}
					
					Log.d(TAG, pm.getMsgId()+"->"+pm.getJsonStr());

					// getString throws when feedback or notifyType is missing, so such a message
					// is neither acknowledged nor processed and the catch below tears the
					// connection down.
					JSONObject jso = new JSONObject(pm.getJsonStr());
					String feedback = jso.getString("feedback");
					String notifyType = jso.getString("notifyType");
					Long msgId = pm.getMsgId();
					// Only notify types 1 and 2 with a non-zero id are handled, each tracking its
					// own last id: with last id 40, id 41 is acknowledged, stored and processed,
					// while 40 or 39 is only logged.
					if(msgId!=null && msgId!=0 && notifyType!=null && ("1".equals(notifyType) || "2".equals(notifyType))){
						long _lastMsgId = PushHelper.getLastMsgId(service,Integer.parseInt(notifyType));
						if(msgId>_lastMsgId){
							feedback(pm.getAppId(),pm.getMsgId(),feedback,0);
							PushHelper.setLastMsgId(service, msgId,Integer.parseInt(notifyType));
							service.processMessage(pm);
						}
						else{
							Log.w(TAG, "msgId("+msgId+") is smaller than lastMsgId("+_lastMsgId+").");
						}
					}
				}
				else{
					// Any packet that is not a PushMessage resets the heartbeat flag to 0.
					PushHelper.setHeartBeatFlag(service,0);
				}
			}
			else if(evt.getEventType()==IEvent.CONNECT_EVENT){
				try {
					// Waits half a second before registering; an interrupt cuts the wait short and
					// is ignored.
					Thread.sleep(500);
				} catch (InterruptedException e) {}
				
				//注册服务
				Set<String> service_tags = PushHelper.getTags(service);
				StringBuffer strb_tags = null;
				// Each tag is wrapped in commas, so {a,b} becomes ",a,b,"; no saved tags sends
				// null.
				if(service_tags!=null && service_tags.size()>0){
					strb_tags = new StringBuffer(",");
					for(String tag:service_tags){
						strb_tags.append(tag+",");
					}
				}
				register(strb_tags==null?null:strb_tags.toString(),null);
			}
			else if(evt.getEventType()==IEvent.BROKEN_PIPE){
				Log.e(TAG,"IEvent.BROKEN_PIPE");
				destory();
			}
		}
		catch(Throwable e){
			Log.e(TAG, "ErrMsg : "+e.getMessage());
			destory();
		}
	}
	
	/**
	 * Tears down only the client: destroy errors are logged and the field is cleared either way,
	 * leaving the service link alone.
	 */
	public void destoryDataClient(){
		if(dataClient!=null){
			try {
				dataClient.destroy();
			}
			catch(Throwable e){
				Log.e(TAG, "ErrMsg : "+e.getMessage());
			}
			finally{
				dataClient = null;
			}
		}
	}
	
	/**
	 * Only a thread that is still the service's processThread marks the service paused and
	 * detaches it; a stale thread just drops its own references. A second call does nothing more,
	 * since both fields are null by then.
	 */
	private void destory(){
		destoryDataClient();
		if(service!=null){
			if(service.processThread==this){
				service.state = PushService.State.paused;
				service.processThread = null;
			}
			service = null;
		}
	}
}
