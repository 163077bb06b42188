package com.me.ipush.protocol.exception;

/**
 * A frame that does not follow the protocol: a type or a length that can't be, or a body shorter
 * than its fields.
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
