/*
 * Combines a network NetLatestTranslate with the local PlayProgressRecord for the same entry, so
 * one object carries both the server data and how far the user has played. toMe copies the
 * inherited fields one by one, then adds the two play fields from the record when one is given.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.db.entity.PlayProgressRecord;
import com.talverex.mooc.business.net.obj.NetLatestTranslate;

public class LatestTranslate extends NetLatestTranslate{

    /**
     * Both play fields stay 0 when toMe gets a null record, so 0 also means that no local progress
     * was found.
     */
    private long playProgress;
    private long latestPlayTime;

    /**
     * item must be non-null; record may be null. A field added to NetLatestTranslate is not
     * carried over until a setter call for it is added here.
     */
    public static LatestTranslate toMe(NetLatestTranslate item, PlayProgressRecord record) {
        LatestTranslate result = new LatestTranslate();
        result.setVideoName(item.getVideoName());
        result.setCourseName(item.getCourseName());
        result.setType(item.getType());
        result.setCompleteTime(item.getCompleteTime());
        result.setCover(item.getCover());
        result.setVideoNumber(item.getVideoNumber());
        result.setDurationHour(item.getDurationHour());
        result.setId(item.getId());
        result.setOrgIcon(item.getOrgIcon());
        result.setOrgTitle(item.getOrgTitle());
        result.setPersonNumbers(item.getPersonNumbers());
        result.setSubtitleLevel(item.getSubtitleLevel());
        result.setSubtitleNumber(item.getSubtitleNumber());
        result.setTranslateRank(item.getTranslateRank());
        result.setType(item.getType());
        result.setVideoId(item.getVideoId());
        result.setOrgIcon(item.getOrgIcon());
        result.setOrgTitle(item.getOrgTitle());
        result.setVideoUrl(item.getVideoUrl());
        result.setReplyNumber(item.getReplyNumber());
        result.setTranslateInfo(item.getTranslateInfo());
        if(record!=null) {
            result.playProgress = record.getPlayProgress();
            result.latestPlayTime = record.getLatestPlayTime();
        }
        return  result;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public long getLatestPlayTime() {
        return latestPlayTime;
    }

    public void setLatestPlayTime(long latestPlayTime) {
        this.latestPlayTime = latestPlayTime;
    }
}
