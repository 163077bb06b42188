package com.talverex.mooc.config;

public class AppConfig {
    /** The server's base address: the system property talverex.server, else this machine. */
    public static final String SERVER_URL = System.getProperty("talverex.server", "http://127.0.0.1:8080");

    /** The sign-in and share SDKs' keys: this build has none (its SDKs are stand-ins). */
    public static final String appId = null;
    public static final String WECHAT_APP_ID = null;
    public static final String WEIBO_APP_KEY = null;

    /** What sharing the app shows: its page on the server; no image (the share apps show the app's icon). */
    public static final String SHARE_TITLE = "示例应用";
    public static final String SHARE_CONTENT = "看公开课，一起翻译字幕";
    public static final String SHARE_URL = SERVER_URL + "/web/app.html";
    public static final String SHARE_IMAGE_URL = null;
}
