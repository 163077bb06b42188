package com.midero.usermodule.business.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BusinessUtil {

    /**
     * The signature of a request: the MD5 of its query string (the part after '?', as built so
     * far) followed by the action name.
     */
    public static String createSignParameter(String url, String action) {
        int index = url.indexOf('?');
        String query = index < 0 ? "" : url.substring(index + 1);
        return createMD5Str(query + action);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String createMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
