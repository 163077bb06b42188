package com.me.ipush.protocol.packet;

/**
 * Acknowledges a message: op type, app id, message id, message type (0 received, 1 opened) and a
 * JSON string with the message's feedback value (or empty).
 */
public class FeedbackPacket extends DataPacket {
    private byte opType = 2;
    private String appId;
    private long msgId;
    private byte msgType;
    private String jsonStr;

    public void setOpType(byte opType) {
        this.opType = opType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    @Override
    public byte[] toBytes() {
        DataPacket out = new DataPacket();
        out.writeByte(opType);
        out.writeString(appId);
        out.writeLong(msgId);
        out.writeByte(msgType);
        out.writeString(jsonStr);
        return out.toBytes();
    }
}
