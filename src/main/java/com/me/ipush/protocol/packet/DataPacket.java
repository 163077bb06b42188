package com.me.ipush.protocol.packet;

import com.me.ipush.protocol.exception.ProtocolException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A packet's content: its first byte is the packet's type (1 register, 2 feedback, 3 heartbeat,
 * 4 push message), the rest its fields. Strings are written as a 4-byte length and their UTF-8
 * bytes. {@link com.me.ipush.protocol.codec.PacketCodec} frames it as the type byte, the 4-byte
 * length of the rest, and the rest.
 */
public class DataPacket {
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    private ByteBuffer reader;

    public void writeByte(byte value) {
        content.write(value);
    }

    public void writeInt(int value) {
        content.write(ByteBuffer.allocate(4).putInt(value).array(), 0, 4);
    }

    public void writeLong(long value) {
        content.write(ByteBuffer.allocate(8).putLong(value).array(), 0, 8);
    }

    public void writeString(String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        content.write(bytes, 0, bytes.length);
    }

    /** The packet's content, type byte first; a typed packet writes its fields here first. */
    public byte[] toBytes() {
        return content.toByteArray();
    }

    /** The packet's type, the first byte written; 0 for a packet with no content. */
    public byte getType() {
        byte[] bytes = toBytes();
        return bytes.length == 0 ? 0 : bytes[0];
    }

    /** Starts reading the fields of a received body (the content after the type byte). */
    void readFrom(byte[] body) {
        reader = ByteBuffer.wrap(body);
    }

    byte readByte() throws ProtocolException {
        need(1);
        return reader.get();
    }

    long readLong() throws ProtocolException {
        need(8);
        return reader.getLong();
    }

    String readString() throws ProtocolException {
        need(4);
        int length = reader.getInt();
        if (length < 0) throw new ProtocolException("Negative string length " + length);
        need(length);
        byte[] bytes = new byte[length];
        reader.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private void need(int count) throws ProtocolException {
        if (reader == null || reader.remaining() < count) {
            throw new ProtocolException("Body too short for its fields");
        }
    }
}
