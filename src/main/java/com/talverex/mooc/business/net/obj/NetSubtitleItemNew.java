/*
 * Carries one subtitle item's times, action and source codes, a history array, and local id and
 * update-time fields; two static toMe methods build it from SubtitleItemRecord, the list form
 * calling the single form per element.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.db.model.SubtitleItemRecord;

import java.util.List;

public class NetSubtitleItemNew {
    private String id;
    private long startTime;
    private long endTime;

    private int action;
    private int source;

    private NetSubtitleHistoryNew[] data;
    //字幕对应移动端的id
    private int localId;
    private long localUpdateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public NetSubtitleHistoryNew[] getData() {
        return data;
    }

    public void setData(NetSubtitleHistoryNew[] data) {
        this.data = data;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    public void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }

    /**
     * Copies item id, start and end times, action and local update time from the record, and puts
     * the record's own id into localId; source and data are not set, so they stay 0 and null. A
     * null record throws NullPointerException on the first getter call.
     */
    public static NetSubtitleItemNew toMe (SubtitleItemRecord record){
        NetSubtitleItemNew nsin = new NetSubtitleItemNew();
        nsin.setId(record.getItemId());
        nsin.setStartTime(record.getStartTime());
        nsin.setEndTime(record.getEndTime());
        nsin.setAction(record.getAction());
        nsin.setLocalId(record.getId());
        nsin.setLocalUpdateTime(record.getLocalUpdateTime());
        return nsin;
    }

    /**
     * Sizes the result to list.size() and fills index i from element i, so three records give
     * three elements in the same order and an empty list gives a zero-length array; a null list
     * throws on size().
     */
    public static NetSubtitleItemNew[] toMe (List<SubtitleItemRecord> list){
        NetSubtitleItemNew [] nsins = new NetSubtitleItemNew[list.size()];
        for (int i =0; i < list.size(); i++){
            nsins[i] = NetSubtitleItemNew.toMe(list.get(i));
        }
        return nsins;
    }
}
