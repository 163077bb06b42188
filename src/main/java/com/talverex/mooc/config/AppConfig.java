package com.talverex.mooc.config;

public class AppConfig {
    /** The server's base address: the system property talverex.server, else this machine. */
    public static final String SERVER_URL = System.getProperty("talverex.server", "http://127.0.0.1:8080");

    /** The sign-in and share SDKs' keys: this build has none (its SDKs are stand-ins). */
    public static final String appId = null;
    public static final String WECHAT_APP_ID = null;
    public static final String WEIBO_APP_KEY = null;
}
