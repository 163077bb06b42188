package com.talverex.mooc.util;

import java.io.IOException;

/**
 * The text a screen shows for a failed call: the server's own reason when it refused, a network
 * message when the server could not be reached.
 */
public class ErrorMessages {

    public static String getMessage(Throwable throwable) {
        if (throwable == null) {
            return "未知错误";
        }
        if (throwable instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        String message = throwable.getMessage();
        return message == null || message.isEmpty() ? "未知错误" : message;
    }

    /** The text for a reason given as text (a server's reason): itself, or "未知错误" when empty. */
    public static String getMessage(String reason) {
        return reason == null || reason.isEmpty() ? "未知错误" : reason;
    }
}
