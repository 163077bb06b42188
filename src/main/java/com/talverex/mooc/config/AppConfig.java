package com.talverex.mooc.config;

public class AppConfig {
    /** The server's base address: the system property talverex.server, else this machine. */
    public static final String SERVER_URL = System.getProperty("talverex.server", "http://127.0.0.1:8080");
}
