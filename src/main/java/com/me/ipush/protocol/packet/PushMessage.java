/*
 * Holds one pushed message and converts it both ways: read parses a received body through
 * DataPacket's bounds-checked readers, and toBytes writes the type byte and the same fields for
 * PacketCodec to frame.
 */
package com.me.ipush.protocol.packet;

import com.me.ipush.protocol.exception.ProtocolException;

/**
 * A message the server pushes (type 4): message id, app id, message type (1 notification,
 * 2 message, 3 configuration) and the message's JSON.
 */
public class PushMessage extends DataPacket {
    public static final byte TYPE = 4;
    private Long msgId;
    private String appId;
    private int msgType;
    private String jsonStr;

    public PushMessage() {
    }

    public PushMessage(long msgId, String appId, int msgType, String jsonStr) {
        this.msgId = msgId;
        this.appId = appId;
        this.msgType = msgType;
        this.jsonStr = jsonStr;
    }

    /** Reads the fields of a received body. */
    public static PushMessage read(byte[] body) throws ProtocolException {
        PushMessage message = new PushMessage();
        message.readFrom(body);
        // Fields are read in the order toBytes writes them after its type byte; a body too short
        // for any field throws ProtocolException.
        message.msgId = message.readLong();
        message.appId = message.readString();
        message.msgType = message.readByte();
        message.jsonStr = message.readString();
        return message;
    }

    public Long getMsgId() {
        return msgId;
    }

    public String getAppId() {
        return appId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    @Override
    public byte[] toBytes() {
        DataPacket out = new DataPacket();
        out.writeByte(TYPE);
        // An instance from the no-argument constructor has a null id, which is written as 0.
        out.writeLong(msgId == null ? 0 : msgId);
        out.writeString(appId);
        // Only the low byte is kept and readByte sign-extends it, so a type of 200 reads back as
        // -56.
        out.writeByte((byte) msgType);
        out.writeString(jsonStr);
        return out.toBytes();
    }
}
