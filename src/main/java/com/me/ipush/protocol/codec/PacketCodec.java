package com.me.ipush.protocol.codec;

import com.me.ipush.protocol.exception.ProtocolException;
import com.me.ipush.protocol.packet.DataPacket;
import com.me.ipush.protocol.packet.PushMessage;

import java.nio.ByteBuffer;

/**
 * Frames packets: one type byte, the 4-byte big-endian length of the body, then the body. A frame
 * of type 4 decodes to a {@link PushMessage}; any other type to a plain {@link DataPacket} with
 * the frame's content (the server's answer to a heartbeat is one).
 */
public class PacketCodec {
    private static final PacketCodec INSTANCE = new PacketCodec();

    public static PacketCodec getInstance() {
        return INSTANCE;
    }

    public byte[] encode(DataPacket packet) throws ProtocolException {
        byte[] content = packet.toBytes();
        if (content.length == 0) throw new ProtocolException("A packet needs at least its type");
        return ByteBuffer.allocate(content.length + 4).put(content[0]).putInt(content.length - 1)
                .put(content, 1, content.length - 1).array();
    }

    /** Decodes one whole frame. */
    public DataPacket decode(byte[] frame) throws ProtocolException {
        if (frame.length < 5) throw new ProtocolException("A frame takes at least 5 bytes");
        int length = ByteBuffer.wrap(frame, 1, 4).getInt();
        if (length < 0 || frame.length < 5 + length) {
            throw new ProtocolException("Frame of " + frame.length + " bytes for a body of " + length);
        }
        byte[] body = new byte[length];
        System.arraycopy(frame, 5, body, 0, length);
        if (frame[0] == PushMessage.TYPE) {
            return PushMessage.read(body);
        }
        DataPacket packet = new DataPacket();
        packet.writeByte(frame[0]);
        for (byte b : body) packet.writeByte(b);
        return packet;
    }
}
