package com.me.ipush.protocol;

import com.me.ipush.protocol.decoder.HeaderDecoder;

/**
 * A frame's header as read: the length of the body, set by its decoder.
 */
public class HeaderReader {
    private final HeaderDecoder decoder = new HeaderDecoder(this);
    private int length = -1;

    public Object getDecoder() {
        return decoder;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
