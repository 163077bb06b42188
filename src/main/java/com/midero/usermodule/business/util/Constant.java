/*
 * Shared settings for the user module: server addresses built from the app's server URL, the
 * login-mode names, and outside-login keys that stay null until assigned.
 */
package com.midero.usermodule.business.util;

import com.talverex.mooc.config.AppConfig;

public class Constant {
    /**
     * These strings are built once, when this class loads, so a later change to
     * AppConfig.SERVER_URL does not reach them; the account address and the verify-code address
     * are the same string.
     */
    public static String URL_ACCOUNT = AppConfig.SERVER_URL + "/user";
    public static String URL_SEND_VERIFY_CODE = AppConfig.SERVER_URL + "/user";
    public static String URL_UPLOAD_FILE = AppConfig.SERVER_URL + "/upload";

    public static String REG_FROM = "android";

    public static final String NATIVE_LOGIN_MODE = "native";
    public static final String QQ_LOGIN_MODE = "qq";
    public static final String WEI_BO_LOGIN_MODE = "weibo";
    public static final String WEI_XIN_LOGIN_MODE = "weixin";

    public static String QQ_APP_ID;
    public static String QQ_APP_KEY;
    public static String WEI_BO_APP_KEY;
    public static String WEI_BO_APP_SECRET;
    public static String WEI_BO_APP_URL;
    public static String WEI_XIN_APP_ID;
    public static String WEI_XIN_APP_SECRET;
    public static String VERIFY_CODE_SMS;
}
