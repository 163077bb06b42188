/*
 * Serializable snapshot of a PushMessage, built once in the constructor: ids and type are copied,
 * then the JSON body is parsed for title, content, expiry, popup delay and the extra map. After
 * construction only the type can change, through setType; the other fields are read through
 * getters. EventService reads instances back from an intent extra, which is why the class must be
 * Serializable.
 */
package com.me.ipush.client.model;

import com.me.ipush.protocol.packet.PushMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgModel implements Serializable{

	/**
	 * id.
	 */
	private static final long serialVersionUID = 8447090490173576284L;

	/**
	 * 消息ID.
	 */
	private Long msgId = 0L;
	
	/**
	 * 应用ID.
	 */
	private String appId;
	
	/**
	 * 消息类型.
	 */
	private String type = "1";
	
	/**
	 * json字符串.
	 */
	private String jsonStr;
	
	/**
	 * 标题.
	 */
	private String title;
	
	/**
	 * 通知内容.
	 */
	private String content;
	
	/**
	 * 过期时间.
	 */
	private int expiredTime;
	
	/**
	 * 通知样式Id.
	 */
	private int styleId;
	
	/**
	 * 扩展消息.
	 */
	private Map<String,String> extra=null;
	
	/**
	 * 延迟显示时间.
	 */
	private int delayPopup = 0;
	
	public MsgModel(PushMessage pushMessage) throws JSONException{
		this.msgId = pushMessage.getMsgId();
		this.appId = pushMessage.getAppId();
		// Only types 1, 2 and 3 are mapped to their string form; any other value keeps the default
		// "1".
		if(pushMessage.getMsgType()==1)
			this.type = "1";
		else if(pushMessage.getMsgType()==2)
			this.type = "2";
		else if(pushMessage.getMsgType()==3)
			this.type = "3";
		
		this.jsonStr = pushMessage.getJsonStr();
		
		// Throws JSONException if the body is not a JSON object, which aborts construction; each
		// key below is optional, and a missing or null key leaves its field at the default.
		JSONObject jsonObj = new JSONObject(this.jsonStr);
		if(!jsonObj.isNull("title")){
			this.title = jsonObj.getString("title");
		}
		
		if(!jsonObj.isNull("content")){
			this.content = jsonObj.getString("content");
		}
		
		if(!jsonObj.isNull("expiredTime")){
			this.expiredTime = jsonObj.getInt("expiredTime");
		}
		
		if(!jsonObj.isNull("delayPopup")){
			this.delayPopup = jsonObj.getInt("delayPopup");
		}
		
		// A present extra object yields a map of its keys to string values, possibly empty; an
		// absent or null extra leaves getExtra returning null.
		if(!jsonObj.isNull("extra")){
			JSONObject jso = jsonObj.getJSONObject("extra");
			this.extra = new HashMap<String,String>();
			if(jso!=null){
				Iterator<String> names = jso.keys();
				while(names.hasNext()){
					String name = names.next();
					this.extra.put(name, jso.getString(name));
				}
			}
		}
		else{
			this.extra = null;
		}
	}

	public String getJsonStr(){
		return this.jsonStr;
	}
	
	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public int getStyleId() {
		return styleId;
	}

	public int getDelayPopup() {
		return delayPopup;
	}

	public int getExpiredTime() {
		return expiredTime;
	}

	public Long getMsgId() {
		return msgId;
	}

	public String getAppId() {
		return appId;
	}
 	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
