/*
 * Holds one received push message: feedback flag, id, content, title, notify type and popup delay.
 * A toString lists every field.
 */
package com.talverex.mooc.obj;

/**
 * 信鸽通道收到的消息，若feedback=0，则typeId表示该信鸽消息的id，若feedback！=0，则typeId表示回执的ROWID
 */

public class ReceiveObject {
    public int feedback;
    public int typeId;//有两种含义，当feedback==0，表示是推送消息时，该值表示推送消息的ID，若feedback！=0，则表示回执用的id
    public String content;
    public String title;
    public int notifyType;//0普通通知，1跳转App内浏览器，2跳转到外部浏览器，3跳转课程详情并自动打开课程，4跳转到通知管理界面
    /**
     * Int with no unit defined here; within this class only toString reads it.
     */
    public int delayPopup;

    @Override
    public String toString() {
        return "ReceiveObject{" +
                "feedback=" + feedback +
                ", typeId=" + typeId +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", notifyType=" + notifyType +
                ", delayPopup=" + delayPopup +
                '}';
    }
}
