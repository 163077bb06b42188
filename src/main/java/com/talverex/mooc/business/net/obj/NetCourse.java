/*
 * Holds one course record parsed from JSON, together with its university, authors, units,
 * translation info and timing values. toNet wraps a default Gson parse in an RxJava Observable, so
 * the parse runs only when a subscriber subscribes, and a parse exception is delivered to onError.
 * A default Gson instance matches JSON keys to these field names, so renaming a field changes
 * which key it reads. NetFocusCourse.getCourse writes its join and exit values into a parsed
 * course through the setters. The accessors do no checks.
 */
package com.talverex.mooc.business.net.obj;

import java.util.List;

import rx.functions.Func0;
import rx.Observable;

public class NetCourse {
	private String id;
	private String name;
	private String enName;
	private String language;
	private String subtitle;
	/**
	 * Under Gson, a missing key leaves this at 0, and the same holds for the other int and long
	 * fields.
	 */
	private int joinNumber;
	private int videoNumber;
	private String classification; // 课程分类
	/**
	 * NetFocusCourse.getCourse overwrites this with its joinTime. A course reached through that
	 * wrapper therefore reports the join time here.
	 */
	private long startTime;
	private int durationHour;
	private int videoDuration;
	private int durationWeek; // 课程一共上几周
	private String platform; // 所属平台
	private String descHtml;
	private String marketCoverUrl;
	private String previewVideoUrl;
	private String previewVideoCoverUrl;
	private String detailHtml;
	private String enDetailHtml;
	private NetUniversity university;
	/**
	 * The reference list is stored and returned as is. It stays null when the JSON has no such
	 * key.
	 */
	private List<NetAuthor> authors;
	private List<NetUnit> unitList;
	private String sendword;
	private NetTranslateInfo translateInfo;
	private String translateTip;
	
	private String subtitleState;
	private String subtitleLevel;
	
	/**
	 * This field is public and also has accessors, so outside code can write it either way.
	 */
	public long joinTime;
	private long exitTime;
	/**
	 * Kept separately from the long joinTime, and nothing here converts one into the other.
	 */
	private String joinTime2;
	private String exitTime2;
	
	/**
	 * The field name also serves as the JSON key. The accessors follow bean style instead, as
	 * isComplete() and setComplete().
	 */
	private boolean isComplete;

	private int type;

	private int applyTranslateNumber;
	
	/**
	 * This is an int rather than a boolean, so callers compare the raw number returned by
	 * getIsApply.
	 */
	private int isApply;
	private int replyNumber;
	private String tag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getJoinNumber() {
		return joinNumber;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getDurationHour() {
		return durationHour;
	}

	public void setDurationHour(int durationHour) {
		this.durationHour = durationHour;
	}

	public int getDurationWeek() {
		return durationWeek;
	}

	public void setDurationWeek(int durationWeek) {
		this.durationWeek = durationWeek;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getDescHtml() {
		return descHtml;
	}

	public void setDescHtml(String descHtml) {
		this.descHtml = descHtml;
	}

	public String getMarketCoverUrl() {
		return marketCoverUrl;
	}

	public void setMarketCoverUrl(String marketCoverUrl) {
		this.marketCoverUrl = marketCoverUrl;
	}

	public NetUniversity getUniversity() {
		return university;
	}

	public void setUniversity(NetUniversity university) {
		this.university = university;
	}

	public List<NetAuthor> getAuthors() {
		return authors;
	}

	public void setAuthors(List<NetAuthor> authors) {
		this.authors = authors;
	}

	public List<NetUnit> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<NetUnit> unitList) {
		this.unitList = unitList;
	}

	public String getPreviewVideoUrl() {
		return previewVideoUrl;
	}

	public void setPreviewVideoUrl(String previewVideoUrl) {
		this.previewVideoUrl = previewVideoUrl;
	}

	public String getPreviewVideoCoverUrl() {
		return previewVideoCoverUrl;
	}

	public void setPreviewVideoCoverUrl(String previewVideoCoverUrl) {
		this.previewVideoCoverUrl = previewVideoCoverUrl;
	}

	public String getDetailHtml() {
		return detailHtml;
	}

	public void setDetailHtml(String detailHtml) {
		this.detailHtml = detailHtml;
	}

	public String getEnDetailHtml() {
		return enDetailHtml;
	}

	public void setEnDetailHtml(String enDetailHtml) {
		this.enDetailHtml = enDetailHtml;
	}

	public void setJoinNumber(int joinNumber) {
		this.joinNumber = joinNumber;
	}

	public String getSendword() {
		return sendword;
	}

	public void setSendword(String sendword) {
		this.sendword = sendword;
	}

	public int getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(int videoDuration) {
		this.videoDuration = videoDuration;
	}

	public NetTranslateInfo getTranslateInfo() {
		return translateInfo;
	}

	public void setTranslateInfo(NetTranslateInfo translateInfo) {
		this.translateInfo = translateInfo;
	}

	public String getTranslateTip() {
		return translateTip;
	}

	public void setTranslateTip(String translateTip) {
		this.translateTip = translateTip;
	}

	/**
	 * A new Gson is built and fromJson runs inside the callable on every subscription, so each
	 * subscriber gets its own parse. Malformed JSON surfaces as an error event instead of a thrown
	 * exception at the call site.
	 */
	public static Observable<NetCourse> toNet(final String json) {
		return Observable.fromCallable(new Func0<NetCourse>() {
			@Override
			public NetCourse call() {
				return new com.google.gson.Gson().fromJson(json, NetCourse.class);
			}
		});
	}

	public int getVideoNumber() {
		return videoNumber;
	}

	public void setVideoNumber(int videoNumber) {
		this.videoNumber = videoNumber;
	}
	
	public long getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}
	
	public String getJoinTime2() {
		return joinTime2;
	}

	public void setJoinTime2(String joinTime2) {
		this.joinTime2 = joinTime2;
	}
	
	public long getExitTime() {
		return exitTime;
	}

	public void setExitTime(long exitTime) {
		this.exitTime = exitTime;
	}
	
	public String getExitTime2() {
		return exitTime2;
	}

	public void setExitTime2(String exitTime2) {
		this.exitTime2 = exitTime2;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getApplyTranslateNumber() {
		return applyTranslateNumber;
	}

	public void setApplyTranslateNumber(int applyTranslateNumber) {
		this.applyTranslateNumber = applyTranslateNumber;
	}

	public int getIsApply() {
		return isApply;
	}

	public void setIsApply(int isApply) {
		this.isApply = isApply;
	}

	public String getSubtitleLevel() {
		return subtitleLevel;
	}

	public void setSubtitleLevel(String subtitleLevel) {
		this.subtitleLevel = subtitleLevel;
	}

	public boolean isComplete() {
		return isComplete;
	}

	/**
	 * The parameter shadows the field of the same name, which is why the assignment needs this.
	 */
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public String getSubtitleState() {
		return subtitleState;
	}

	public void setSubtitleState(String subtitleState) {
		this.subtitleState = subtitleState;
	}

	public int getReplyNumber() {
		return replyNumber;
	}

	public void setReplyNumber(int replyNumber) {
		this.replyNumber = replyNumber;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
