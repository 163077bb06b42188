/*
 * Reads a frame header's four length bytes as a big-endian int into the HeaderReader that owns
 * this decoder.
 */
package com.me.ipush.protocol.decoder;

import com.me.ipush.protocol.HeaderReader;
import com.me.ipush.protocol.exception.ProtocolException;

/**
 * Decodes the 4-byte big-endian body length of a frame into its reader.
 */
public class HeaderDecoder {
    private final HeaderReader reader;

    public HeaderDecoder(HeaderReader reader) {
        this.reader = reader;
    }

    public void decode(byte[] bytes, int offset, int count) throws ProtocolException {
        if (count != 4 || bytes.length < offset + 4) {
            throw new ProtocolException("A header length takes 4 bytes, got " + count);
        }
        // Masking with 0xff stops sign extension: bytes 00 00 01 02 give 258, while a first byte
        // of 0x80 or more gives a negative length.
        reader.setLength(((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff));
    }
}
