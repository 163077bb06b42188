package com.talverex.mooc;

import server.MoocServer;

/**
 * The server stand-in for tests: started on a free 127.0.0.1 port before the app's classes read
 * the server setting (the system property talverex.server).
 */
public class TestServer {
    public static final MoocServer SERVER;

    static {
        try {
            SERVER = MoocServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("talverex.server", SERVER.getBaseUrl());
    }
}
