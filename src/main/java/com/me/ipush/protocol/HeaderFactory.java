package com.me.ipush.protocol;

/**
 * Makes the reader of a frame's header: the 4-byte body length that follows the type byte.
 */
public class HeaderFactory {
    public Object create() {
        return new HeaderReader();
    }
}
