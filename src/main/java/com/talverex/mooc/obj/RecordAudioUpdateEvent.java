package com.talverex.mooc.obj;

/**
 * 服务器返回录音评分后发送此事件，更新UI
 */

public class RecordAudioUpdateEvent {
}
